/*
 * Runs a fixed sequence of setup programs by calling each one's main method. Most steps run one
 * after another on the calling thread. The exception is DataConfigurerApp, which runs on a
 * separate single-thread executor while the login page, UI translation, menu and WAR steps run.
 * The calling thread then waits for DataConfigurerApp to finish before starting
 * SearchResultViewConfigurationApp. When a step's catch block runs, it prints the stack trace and
 * ends the JVM with exit status 1, so no later step starts.
 */
package in.oblaro.CriteriaBuilderConfigurer;

import in.oblaro.content.loginPageContentUtility.LoginPageContentConfigurationApp;
import in.oblaro.ui.translation.UITranslationConfigurationApp;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DatabaseDependencyAppConfig 
{
	public static void main( String... args ) 
	{
		System.out.println("+++++++++++++++++++++DatabaseDependencyAppConfig Statred++++++++++++++++++++++++++++++++++++");
		
		try 
		{
			
			PropertiesFileManager.main(args);
		}
		catch(Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		try 
		{
			
			// JasperSyncApp.main declares IOException, and only that type is caught here. An
			// unchecked exception passes out of this main without reaching System.exit.
			JasperSyncApp.main(args);
		}
		catch(IOException e) {
			e.printStackTrace();
			System.exit(1);
		}

		try 
		{
			
			XsdSyncApp.main(args);
		}
		catch(IOException e) {
			e.printStackTrace();
			System.exit(1);
		}

		try 
		{
			
			FlywayConfigurerApp.main(args);
		}
		catch(Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		
		// The background thread lets DataConfigurerApp overlap with the steps below. Its failure
		// calls System.exit(1), which stops the whole JVM even if one of those steps is mid-run.
		ExecutorService executor = Executors.newFixedThreadPool(1);
		
		// Execute DataConfigurerApp.main(args) in a separate thread
		executor.execute(() -> {
			try {
				DataConfigurerApp.main(args);
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(1);
           }
       });
		
		// Shutdown the executor service after submitting the task
        executor.shutdown();
		

		try 
		{
			
			LoginPageContentConfigurationApp.main(args);
		}
		catch(Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		
		try 
		{
			
			UITranslationConfigurationApp.main(args);
		}
		catch(Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		

		try 
		{
			
			SysModuleSysMenuWithTruncateApp.main(args);
		}
		catch(Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		
		try 
		{
			
			WarFileUpdater.main(args);
		}
		catch(Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		
        // Wait for the task to complete
        try {
             // Shutdown was already requested, so this blocks only until the DataConfigurerApp
             // task ends. An interrupt is printed and then ignored, and the next step still
             // starts.
             executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
             e.printStackTrace();
		}
		

		try 
		{
			
			SearchResultViewConfigurationApp.main(args);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			System.exit(1);
		}
		
		System.out.println("+++++++++++++++++++++DatabaseDependencyAppConfig End++++++++++++++++++++++++++++++++++++");
	}
}
