-- Portals, privileges, system modules with their features and feature privileges, and menus.
-- feature and feature_privilege take their ids from System_Module.xml.

CREATE TABLE portal (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	portalName VARCHAR(100)
) ENGINE=InnoDB;

CREATE TABLE privilege (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	privilegeName VARCHAR(100) NOT NULL,
	CONSTRAINT uk_privilege_name UNIQUE (privilegeName)
) ENGINE=InnoDB;

CREATE TABLE system_modules (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	portalId BIGINT,
	moduleName VARCHAR(255),
	moduleDesc VARCHAR(500),
	displayCode VARCHAR(255),
	parentModuleId BIGINT,
	CONSTRAINT fk_system_modules_portal FOREIGN KEY (portalId) REFERENCES portal (id),
	CONSTRAINT fk_system_modules_parent FOREIGN KEY (parentModuleId) REFERENCES system_modules (id)
) ENGINE=InnoDB;

-- systemModuleId stays NULL-able: a feature may be inserted before its module and linked at flush.
CREATE TABLE feature (
	id BIGINT NOT NULL PRIMARY KEY,
	code VARCHAR(100) NOT NULL,
	featureName VARCHAR(255),
	displayCode VARCHAR(255),
	version BIGINT DEFAULT 0,
	systemModuleId BIGINT,
	CONSTRAINT fk_feature_system_module FOREIGN KEY (systemModuleId) REFERENCES system_modules (id)
) ENGINE=InnoDB;

CREATE TABLE feature_privilege (
	id BIGINT NOT NULL PRIMARY KEY,
	version BIGINT DEFAULT 0,
	featureId BIGINT,
	privilegeId BIGINT,
	CONSTRAINT fk_feature_privilege_feature FOREIGN KEY (featureId) REFERENCES feature (id),
	CONSTRAINT fk_feature_privilege_privilege FOREIGN KEY (privilegeId) REFERENCES privilege (id)
) ENGINE=InnoDB;

CREATE TABLE system_menu (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	menuName VARCHAR(255) NOT NULL,
	displayCode VARCHAR(255),
	menuUrl VARCHAR(500),
	displayOrder INT,
	featureId BIGINT,
	parentMenuId BIGINT,
	CONSTRAINT fk_system_menu_feature FOREIGN KEY (featureId) REFERENCES feature (id),
	CONSTRAINT fk_system_menu_parent FOREIGN KEY (parentMenuId) REFERENCES system_menu (id)
) ENGINE=InnoDB;

INSERT INTO portal (id, portalName) VALUES
	(1, 'Administration Portal'),
	(2, 'Accounts Portal');

INSERT INTO privilege (id, privilegeName) VALUES
	(1, 'VIEW'),
	(2, 'ADD'),
	(3, 'EDIT'),
	(4, 'DELETE'),
	(5, 'EXPORT');
