package in.oblaro.sm.service;

import in.oblaro.sm.entity.Privilege;

import java.util.Map;

/**
 * Privileges by name, for resolving PrivilegeDTO names.
 */
public interface PrivilegeService {

	/**
	 * Every privilege, keyed by privilege name.
	 */
	Map<String, Privilege> findAll();
}
