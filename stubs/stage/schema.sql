-- Stand-in for the platform's Oracle database: the tables and columns that the project's SQL
-- names, and the stage's own merchant table (member code, MAC key, payer account, and what a
-- bank pay writes on its work order and fees).
CREATE SCHEMA seashell;
CREATE TABLE seashell.stage_merchant (membercode VARCHAR(32) PRIMARY KEY, mackey VARCHAR(64), acctcode VARCHAR(32),
  isindividual VARCHAR(8), transactor VARCHAR(8), account_type VARCHAR(8), payerfee NUMBER, payeefee NUMBER);
CREATE TABLE seashell.T_WITHDRAWBANKALIAS (alias VARCHAR(100) PRIMARY KEY, bank_code VARCHAR(20));
CREATE SEQUENCE seashell.deal_seq START WITH 30000001;
CREATE TABLE seashell.deal (dealid NUMBER PRIMARY KEY, orderseqid VARCHAR(64), membercode VARCHAR(32),
  merchantorderid VARCHAR(64), dealtype VARCHAR(32), amount NUMBER, payeracctcode VARCHAR(32),
  payerfee NUMBER, payeefee NUMBER, status VARCHAR(8), createtime TIMESTAMP);
CREATE TABLE seashell.withdrawworkorder (dealid NUMBER, bank_code VARCHAR(20), isindividual VARCHAR(8),
  transactor VARCHAR(8), account_type VARCHAR(8), channel VARCHAR(32));
CREATE TABLE seashell.T_CHANNEL_SPECIAL_RULE (rule_id NUMBER PRIMARY KEY, rule_name VARCHAR(100),
  bank_code VARCHAR(20), channel VARCHAR(32));
CREATE TABLE seashell.T_CHANNEL_COMMON_RULE (rule_id NUMBER PRIMARY KEY, bank_code VARCHAR(20), channel VARCHAR(32));
