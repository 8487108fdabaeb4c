-- The stage's seed: bank aliases, channel rules, the merchants that the mains and fixed-value cases name, and
-- the deals that API_innerapiquery and API_Query.main ask for.
INSERT INTO seashell.T_WITHDRAWBANKALIAS VALUES ('中国建设银行', 'CCB');
INSERT INTO seashell.T_WITHDRAWBANKALIAS VALUES ('中国工商银行', 'ICBC');
INSERT INTO seashell.T_WITHDRAWBANKALIAS VALUES ('招商银行', 'CMB');
INSERT INTO seashell.T_WITHDRAWBANKALIAS VALUES ('苏州银行', 'BOSZ');
INSERT INTO seashell.stage_merchant VALUES ('YOUR_MERCHANT_ID', 'YOUR_MAC_KEY', 'YOUR_MERCHANT_ID01', '0', '1', '1', 2, 0);
INSERT INTO seashell.stage_merchant VALUES ('10012738625', 'YOUR_MAC_KEY', '1001273862501', '0', '1', '1', 0, 0);
INSERT INTO seashell.stage_merchant VALUES ('10012215830', 'YOUR_MAC_KEY', '1001221583001', '0', '1', '1', 0, 0);
INSERT INTO seashell.stage_merchant VALUES ('10012194830', 'YOUR_MAC_KEY', '1001219483001', '0', '1', '1', 2, 0);
INSERT INTO seashell.stage_merchant VALUES ('10020495413', 'YOUR_MAC_KEY', '1002049541301', '0', '1', '1', 2, 0);
INSERT INTO seashell.deal VALUES (1, '27412047', '10012215830', 'TA_20130329151107665', 'innerPay', 10,
  '1001221583001', 0, 0, '111', TIMESTAMP '2012-06-26 12:00:00');
INSERT INTO seashell.deal VALUES (2, '1', '10020495413', 'TA_20171115180000000', 'bankPay', 100,
  '1002049541301', 2, 0, '111', TIMESTAMP '2017-11-15 18:00:00');
INSERT INTO seashell.T_CHANNEL_SPECIAL_RULE VALUES (1, 'CMB直连', 'CMB', 'CMB_DIRECT');
INSERT INTO seashell.T_CHANNEL_COMMON_RULE VALUES (1, 'ICBC', 'ICBC_BATCH');
