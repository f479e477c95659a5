/*
 * Builds a SystemModule entity graph from a SystemModuleDTO. The parent takes the portal id, name
 * and description. Each submodule DTO becomes a child module linked back to the parent, and each
 * child's feature DTOs become Feature entities whose privileges are looked up by name in the
 * caller's map. The features of all submodules go into one set placed on the parent, while each
 * feature's own module link points at its child.
 */
package in.oblaro.sm.helper;

import in.oblaro.sm.entity.Feature;
import in.oblaro.sm.entity.FeaturePrivilege;
import in.oblaro.sm.entity.Portal;
import in.oblaro.sm.entity.Privilege;
import in.oblaro.sm.entity.SystemModule;
import in.oblaro.sm.model.FeatureDTO;
import in.oblaro.sm.model.PrivilegeDTO;
import in.oblaro.sm.model.SystemModuleDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SystemModuleDtoTOEntityConverter {

	public SystemModule convertsystemModuleDtotoEntity(SystemModuleDTO sModuleDTO, Map<String, Privilege> privilegeMap) {
		SystemModule systemModule = new SystemModule();
		Set<SystemModule> systemModules = new HashSet<SystemModule>();
		List<SystemModuleDTO> systemModuleDTOs = sModuleDTO.getSubmodules();
		Set<Feature> features = new HashSet<Feature>();
		List<FeatureDTO> featureDTOs = new ArrayList<FeatureDTO>();
		Portal portal = new Portal();
		portal.setId(sModuleDTO.getPortalId());
		systemModule.setPortal(portal);
		systemModule.setModuleName(sModuleDTO.getModuleName());
		systemModule.setModuleDesc(sModuleDTO.getModuleDesc());
		for (SystemModuleDTO systemModuleDTO : systemModuleDTOs) {
			SystemModule sModule = new SystemModule();
			sModule.setDisplayCode("displayCode");
			sModule.setPortal(portal);
			sModule.setModuleName(systemModuleDTO.getModuleName());
			sModule.setModuleDesc(systemModuleDTO.getModuleDesc());
			sModule.setSystemModule(systemModule);
			systemModules.add(sModule);
			featureDTOs = systemModuleDTO.getFeatures();
			for (FeatureDTO featureDTO : featureDTOs) {
				Feature feature = convertfeatureDTOtoFeature(featureDTO, privilegeMap);
				feature.setDisplayCode("displayCode");
				feature.setSystemModule(sModule);
				feature.setVersion(0L);
				features.add(feature);
			}
			// The same shared set is set again on each pass, so the parent ends with features from
			// every submodule; with no submodules this call never runs.
			systemModule.setFeatures(features);
		}
		systemModule.setSystemModules(systemModules);
		return systemModule;
	}

	private Feature convertfeatureDTOtoFeature(FeatureDTO featureDTO, Map<String, Privilege> privilegeMap) {
		Feature feature = new Feature();
		feature.setCode(featureDTO.getCode());
		feature.setFeatureName(featureDTO.getFeatureName());
		feature.setId(featureDTO.getId());
		List<PrivilegeDTO> privilegeDTOs = featureDTO.getPrivileges();
		Set<FeaturePrivilege> featurePrivileges = new HashSet<FeaturePrivilege>(0);
		for (PrivilegeDTO privilegeDTO : privilegeDTOs) {
			// Privileges are matched by name, and a name missing from the map or mapped to null is
			// dropped, so privileges READ and X with only READ in the map yield one
			// FeaturePrivilege.
			if (privilegeMap.get(privilegeDTO.getPrivilegeName()) != null) {
				Privilege privilege  = privilegeMap.get(privilegeDTO.getPrivilegeName());
				FeaturePrivilege featurePrivilege = new FeaturePrivilege();
				featurePrivilege.setPrivilege(privilege);
				featurePrivilege.setFeature(feature);
				// The link id comes from the privilege DTO, just as the feature id above comes
				// from the feature DTO.
				featurePrivilege.setId(privilegeDTO.getFeaturePrivilegeId());
				featurePrivilege.setVersion(0L);
				featurePrivileges.add(featurePrivilege);
			}
		}
		feature.setFeaturePrivileges(featurePrivileges);
		return feature;
	}
}
