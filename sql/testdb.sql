-- netScaleMS 数据库：建库、程序用户和各表
-- 用法（以 root 执行）：mariadb < sql/testdb.sql

CREATE DATABASE IF NOT EXISTS testdb DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'netscale'@'localhost' IDENTIFIED BY 'netscale';
GRANT ALL PRIVILEGES ON testdb.* TO 'netscale'@'localhost';
USE testdb;

-- 收银员
CREATE TABLE IF NOT EXISTS worker_info (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	sed VARCHAR(8) NOT NULL DEFAULT 'false',
	no VARCHAR(16),
	worker_name VARCHAR(32),
	mode VARCHAR(16),
	type VARCHAR(16),
	sex VARCHAR(8),
	birthday VARCHAR(16),
	id_card VARCHAR(32),
	tel_no VARCHAR(32),
	addr VARCHAR(128),
	remark VARCHAR(128)
);

-- 电子秤（程序按列的位置读取，顺序不可改）
CREATE TABLE IF NOT EXISTS scale_info (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	used VARCHAR(8) NOT NULL DEFAULT 'false',
	scale_no VARCHAR(16),
	scale_name VARCHAR(32),
	ipAddr VARCHAR(32),
	remark VARCHAR(128),
	testResult VARCHAR(16)
);

-- 商品
CREATE TABLE IF NOT EXISTS plu_info (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	sed VARCHAR(8) NOT NULL DEFAULT 'false',
	plu_id VARCHAR(16),
	plu_name VARCHAR(32),
	plu_code INT,
	weight_type VARCHAR(16),
	price VARCHAR(16),
	salePrice VARCHAR(16),
	plu_unit VARCHAR(8),
	categoryID INT,
	plu_no VARCHAR(16),
	part_id VARCHAR(16),
	plu_key VARCHAR(16),
	plu_price VARCHAR(16),
	plu_sprice VARCHAR(16),
	plu_cost_price VARCHAR(16),
	plu_price_isEdit VARCHAR(8),
	plu_scale_type VARCHAR(8),
	plu_factory VARCHAR(32),
	goods_id VARCHAR(32),
	plu_EAN VARCHAR(32),
	plu_scan_code VARCHAR(32),
	plu_pack_date VARCHAR(16),
	plu_valid_date VARCHAR(16),
	plu_advice_date VARCHAR(16),
	label_format VARCHAR(32),
	plu_element VARCHAR(64),
	plu_des VARCHAR(128),
	plu_remark VARCHAR(128)
);

-- 从秤上回收的销售记录（trade_day 为 YYMMDD，trade_time 为 HHMMSS）
CREATE TABLE IF NOT EXISTS sale_data (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	scale_id INT NOT NULL DEFAULT 0,
	worker_id INT,
	plu_name VARCHAR(32),
	weight VARCHAR(16),
	price VARCHAR(16),
	rate VARCHAR(8),
	total VARCHAR(16),
	discount VARCHAR(8),
	trade_type VARCHAR(4),
	trade_day VARCHAR(6),
	trade_time VARCHAR(6),
	trace_id VARCHAR(16)
);

-- 库存（putin_date 为 YYMMDD）
CREATE TABLE IF NOT EXISTS repo (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	plu_id VARCHAR(16),
	plu_name VARCHAR(32),
	plu_unit VARCHAR(8),
	warn_num INT,
	putin_date VARCHAR(6),
	repo_num INT,
	plu_pri DECIMAL(10,2),
	plu_sum DECIMAL(12,2)
);

-- 收银小票的 13 行（ID 1-8 为页首，9-13 为页尾；attr 为行号、显示、倍宽、居中）
CREATE TABLE IF NOT EXISTS cash_info (
	ID INT NOT NULL PRIMARY KEY,
	line VARCHAR(64) NOT NULL DEFAULT '',
	attr VARCHAR(8) NOT NULL
);
INSERT IGNORE INTO cash_info (ID, attr) VALUES
	(1, '11010'), (2, '12010'), (3, '13010'), (4, '14010'), (5, '15010'), (6, '16010'), (7, '17010'),
	(8, '18010'), (9, '21010'), (10, '22010'), (11, '23010'), (12, '24010'), (13, '25010');
