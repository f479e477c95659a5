-- Login page content written into jsFiles/constants.js; pageName becomes a key of the PAGE object,
-- and the homePage row also supplies the captcha keys (SK, SECK).
CREATE TABLE login_page_content (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	pageName VARCHAR(100) NOT NULL,
	htmlContent TEXT NOT NULL,
	captchaKey VARCHAR(255),
	captchaSecretKey VARCHAR(255),
	isCaptchaVisible BOOLEAN DEFAULT FALSE,
	isTermsAndConditionsVisible BOOLEAN DEFAULT FALSE
) ENGINE=InnoDB;

-- The home page every installation starts with; operators edit its content and captcha keys.
INSERT INTO login_page_content (pageName, htmlContent, captchaKey, captchaSecretKey)
VALUES ('homePage', '<html><body><div class="loginPage"></div></body></html>', '', '');

-- One row per UI text: the key of an object, its default value, a customer wording and one
-- column per language.
CREATE TABLE ui_translation (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	objectName VARCHAR(100) NOT NULL,
	keyName VARCHAR(255) NOT NULL,
	defaultValue TEXT NOT NULL,
	customerDefineValue TEXT,
	russLanguage TEXT,
	vietLanguage TEXT,
	afriLanguage TEXT,
	frenLanguage TEXT,
	spanLanguage TEXT,
	georgeLanguage TEXT
) ENGINE=InnoDB;

-- Languages to write translation files for; the first four characters of a code name the
-- ui_translation column (e.g. french -> frenLanguage).
CREATE TABLE multi_language (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	code VARCHAR(50) NOT NULL UNIQUE
) ENGINE=InnoDB;
