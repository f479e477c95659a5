/*
 * Loads the system menu definitions from the bundled menu.xml and stores each one through the
 * Spring-managed systemMenuService. The XML is parsed into a list of DTOs. Each DTO is converted
 * to an entity, with the service passed to the converter, and saved with create, in file order. A
 * null parse result ends the process with status 1 before anything is stored.
 */
package in.oblaro.SystemMenuConfigurer;

import in.oblaro.CriteriaBuilderConfigurer.ConfigUtil;
import in.oblaro.sm.entity.SystemMenu;
import in.oblaro.sm.helper.SystemMenuDtoTOEntityConverter;
import in.oblaro.sm.model.SystemMenuDTO;
import in.oblaro.sm.model.SystemMenusListDTO;
import in.oblaro.sm.service.SystemMenuService;
import in.oblaro.sm.service.impl.LoginPageContentUtilityServiceImpl;
import in.oblaro.sm.xmlparser.SystemMenuDtoReader;

import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

public class SystemMenuConfigurationApp {

    public static void main(String[] args) throws URISyntaxException {
        ApplicationContext appContext = ConfigUtil.getApplicationContext();
        SystemMenuService systemMenuService = (SystemMenuService) appContext.getBean("systemMenuService");
        // Looked up on the classpath through that class's loader, so menu.xml must be packaged
        // under XMLParser/systemMenu.
        InputStream inputStream = LoginPageContentUtilityServiceImpl.class.getClassLoader().getResourceAsStream("XMLParser/systemMenu/menu.xml");
        SystemMenusListDTO systemMenusListDTO = SystemMenuDtoReader.readXmlFile(inputStream);
        if (systemMenusListDTO != null)
            System.out.println("Total size of menu: " + systemMenusListDTO.getMenu().size());
        else {
            System.out.println("menu is null. Please check codebase");
            System.exit(1);
        }
        List<SystemMenuDTO> systemMenuList = systemMenusListDTO.getMenu();
        SystemMenuDtoTOEntityConverter systemMenuDtoTOEntityConverter = new SystemMenuDtoTOEntityConverter();
        for (SystemMenuDTO systemMenuDTO : systemMenuList) {
            SystemMenu systemMenu = systemMenuDtoTOEntityConverter.convertSystemMenuDtoToEntity(systemMenuDTO,systemMenuService);
            systemMenuService.create(systemMenu);
        }
        ((ConfigurableApplicationContext) appContext).close();
    }
}
