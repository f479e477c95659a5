/*
 * Rebuilds the constants.js script from database page content in two passes. The first pass reads
 * the classpath template jsFiles/constants.js line by line and writes constantscopy.js into the
 * jsFiles output directory. In that copy the PAGE block holds one entry per page, and the SK and
 * SECK lines take values from the homePage entry. The second pass copies constantscopy.js line by
 * line over constants.js in the same directory, and runs only if the first pass and its closing
 * succeed.
 */
package in.oblaro.sm.service.impl;

import in.oblaro.CriteriaBuilderConfigurer.DataConfigurerApp;
import in.oblaro.CriteriaBuilderConfigurer.PropertiesFileManager;
import in.oblaro.sm.dao.LoginPageContentUtilityDAO;
import in.oblaro.sm.service.LoginPageContentUtilityService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("loginPageContentUtilityService")
public class LoginPageContentUtilityServiceImpl implements LoginPageContentUtilityService {

	  @Autowired
	  LoginPageContentUtilityDAO loginPageContentUtilityDAO;

	  @Override
	  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	  public void generateContentFile() throws IOException{
		  // Each page name maps to a list of strings: element 0 is the page content, and for
		  // homePage elements 1 and 2 feed SK and SECK.
		  Map<String, List<String>> loginPageContentDataLst = loginPageContentUtilityDAO.getLoginPageContentData();
		  Path targetPath = DataConfigurerApp.createDir(PropertiesFileManager.OUTPUT_DIRECTORY, "jsFiles");
		  String sourceFilePath = "jsFiles/constants.js";
		  Path targetFilePath = targetPath.resolve("constantscopy.js");
		  // The output is opened first, so a failure to open it leaves no input stream open.
		  BufferedWriter bufferWriter = new BufferedWriter(new OutputStreamWriter(Files.newOutputStream(targetFilePath)));
		  InputStream inputStream = LoginPageContentUtilityServiceImpl.class.getClassLoader().getResourceAsStream(sourceFilePath);
		  BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));
		  String strCurrentLine;
	      Set<String> pageNameLst = null;
	      String key = "homePage";
	      try {
	          while ((strCurrentLine = bufferReader.readLine()) != null) {
	              if( strCurrentLine.contains("PAGE:{")) {
	            	  pageNameLst = loginPageContentDataLst.keySet();
	            	  int pageContentCount = pageNameLst.size();
	            	  int count = 1;
	            	  // With an empty map only this opening line is written, since the loop that
	            	  // writes the closing braces never runs.
	            	  bufferWriter.write("PAGE:{\n");
	            	  for (String pageContent : pageNameLst) {
	            		  //Write constants for pages of the file
	            		  if( pageContentCount == count) {
	            			// Values go after the colon as they are, with no quotes added, and
	            			// each doubled backslash becomes one. The last page also closes the
	            			// block, so pages homePage and about give "homePage:v," and then
	            			// "about:v" followed by the closing braces.
	            			bufferWriter.write(pageContent+":"+loginPageContentDataLst.get(pageContent).get( 0 ).replace("\\\\", "\\")+"\n}\n};");
	            		  } else {
	            			bufferWriter.write(pageContent+":"+loginPageContentDataLst.get(pageContent).get( 0 ).replace("\\\\", "\\")+",\n");
	            		  }
	            		  count ++;
	            	  }
	              } else if(strCurrentLine.contains("SK:")){
            		 //Write the SK constant from the home page data
	            	  if( loginPageContentDataLst.containsKey( key ) && loginPageContentDataLst.get( key ).size() > 1) {
	            		 // The template's SK line is replaced by homePage element 1 in single
	            		 // quotes, and it is dropped if homePage is absent or has fewer than two
	            		 // values.
	            		 bufferWriter.write("\t\t"+"SK:'"+loginPageContentDataLst.get( key ).get( 1 )+"',\n");
	            	  }
	              } else if(strCurrentLine.contains("SECK:")){
	            	//Write the SECK constant from the home page data
	            	  if( loginPageContentDataLst.containsKey( key ) && loginPageContentDataLst.get( key ).size() > 2) {
	            		  // Works like SK but uses element 2, so homePage needs at least three
	            		  // values.
	            		  bufferWriter.write("\t\t"+"SECK:'"+loginPageContentDataLst.get( key ).get( 2 )+"',\n");
	            	  }
	              } else {
	            	  // Template lines are copied only until the PAGE line is met, and every later
	            	  // plain line is dropped because the last page entry already wrote the
	            	  // closing braces.
	            	  if(pageNameLst == null) {
	            		  bufferWriter.write(strCurrentLine+"\n");
	            	  }
	              }
	          }
		  } catch (final IOException e) {
		      // A failed copy must not reach constants.js below.
		      e.printStackTrace();
		      throw e;
		  }  finally {
		      try {
		          // Closing the writer flushes its buffer, which must happen before the copy below
		          // reads constantscopy.js.
		          if(bufferWriter != null) bufferWriter.close();
		          if(bufferReader != null) bufferReader.close();
		          if(inputStream != null) inputStream.close();
		      } catch (final IOException ex) {
		          ex.printStackTrace();
		          throw ex;
		      }
		  }

	      //copy the generated file over constants.js
	      InputStream inputStreamR = Files.newInputStream(targetFilePath);
		  BufferedReader bufferReaderR = new BufferedReader(new InputStreamReader(inputStreamR));
		  // Files.newOutputStream creates constants.js or truncates it, and newLine writes the
		  // platform line separator, so line endings may differ from the template.
		  BufferedWriter bufferWriterR = new BufferedWriter(new OutputStreamWriter(Files.newOutputStream(targetPath.resolve("constants.js"))));

		  try {
			  String lineR;
			  while ((lineR = bufferReaderR.readLine()) != null) {
				  bufferWriterR.write(lineR);
				  bufferWriterR.newLine();
			  }
		  } catch (final IOException e) {
		      e.printStackTrace();
		      throw e;
		  } finally {
		      try {
		          if (bufferWriterR != null) bufferWriterR.close();
		          if (bufferReaderR != null) bufferReaderR.close();
		          if (inputStreamR != null) inputStreamR.close();
		      } catch (final IOException ex) {
		          ex.printStackTrace();
		          throw ex;
		      }
		  }
	  }
}
