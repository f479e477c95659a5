CREATE TABLE audit_log (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	tableName VARCHAR(100),
	recordId BIGINT,
	action VARCHAR(20),
	changedBy BIGINT,
	changedOn DATETIME
) ENGINE=InnoDB;
