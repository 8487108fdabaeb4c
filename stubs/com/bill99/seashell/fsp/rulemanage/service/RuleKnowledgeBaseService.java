package com.bill99.seashell.fsp.rulemanage.service;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stage.Rules;

/**
 * Stand-in for the platform's rule knowledge base service: reloads the named channel rules from
 * the stage's tables into the knowledge base that the stage's bank pay rule routes by, in this
 * process.
 */
public class RuleKnowledgeBaseService {
	private static final Map<Long, String[]> COMMON = new ConcurrentHashMap<Long, String[]>();
	private static final Map<Long, String[]> SPEC = new ConcurrentHashMap<Long, String[]>();

	public void updateCommonRuleKnowledageBase(List<Long> ruleIds) throws SQLException {
		reload(COMMON, "Select bank_code, channel From seashell.T_CHANNEL_COMMON_RULE Where rule_id = ?", ruleIds);
	}

	public void updateSpecRuleKnowledageBase(List<Long> ruleIds) throws SQLException {
		reload(SPEC, "Select bank_code, channel From seashell.T_CHANNEL_SPECIAL_RULE Where rule_id = ?", ruleIds);
	}

	/** A rule whose row is gone leaves the knowledge base. */
	private static void reload(Map<Long, String[]> base, String sql, List<Long> ruleIds) throws SQLException {
		try (Connection con = Rules.connect()) {
			for (Long id : ruleIds) {
				String[] rule = Rules.row(con, sql, id);
				if (rule == null) {
					base.remove(id);
				} else {
					base.put(id, rule);
				}
			}
		}
	}

	/** The channel of a bank pay: a special rule's for that bank, else a common rule's, else default. */
	public static String channel(String bankCode) {
		for (Map<Long, String[]> base : List.of(SPEC, COMMON)) {
			for (String[] rule : base.values()) {
				if (rule[0].equals(bankCode)) {
					return rule[1];
				}
			}
		}
		return "default";
	}
}
