CREATE TABLE person_cd (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	customData1 VARCHAR(255),
	customData2 VARCHAR(255),
	customData3 VARCHAR(255),
	customData4 VARCHAR(255),
	customData5 VARCHAR(255)
) ENGINE=InnoDB;

CREATE TABLE categories_info (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	categoryName VARCHAR(100),
	subCategoryName VARCHAR(100)
) ENGINE=InnoDB;

CREATE TABLE students (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	userId BIGINT NOT NULL UNIQUE,
	firstName VARCHAR(100),
	lastName VARCHAR(100),
	gender ENUM('MALE','FEMALE','OTHER'),
	dateOfBirth DATE,
	personCdId BIGINT,
	FOREIGN KEY (personCdId) REFERENCES person_cd(id)
) ENGINE=InnoDB;

CREATE TABLE staffs (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	userId BIGINT NOT NULL UNIQUE,
	firstName VARCHAR(100),
	lastName VARCHAR(100),
	designation VARCHAR(100),
	personCdId BIGINT,
	FOREIGN KEY (personCdId) REFERENCES person_cd(id)
) ENGINE=InnoDB;

CREATE TABLE fee_head (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	feeHeadName VARCHAR(100)
) ENGINE=InnoDB;

CREATE TABLE fee_do_mapping (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	studentId BIGINT,
	feeHeadId BIGINT,
	amount DECIMAL(12,2),
	dueDate DATE,
	paymentStatus ENUM('PAID','UNPAID','PARTIAL'),
	FOREIGN KEY (studentId) REFERENCES students(id),
	FOREIGN KEY (feeHeadId) REFERENCES fee_head(id)
) ENGINE=InnoDB;

CREATE TABLE student_attendance (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	studentId BIGINT,
	attendanceDate DATE,
	attendanceStatus ENUM('PRESENT','ABSENT','LEAVE'),
	FOREIGN KEY (studentId) REFERENCES students(id)
) ENGINE=InnoDB;
