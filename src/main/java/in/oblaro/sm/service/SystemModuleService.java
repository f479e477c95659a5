package in.oblaro.sm.service;

import in.oblaro.sm.entity.SystemModule;

/**
 * One call per module saves its whole tree through cascades.
 */
public interface SystemModuleService {

	/**
	 * Saves the module with its submodules, features and feature privileges.
	 */
	void create(SystemModule systemModule);
}
