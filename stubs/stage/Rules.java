package stage;

import com.bill99.schema.fo.commons.RequestHeader;
import com.bill99.schema.fo.commons.ResponseBody;
import com.bill99.schema.fo.settlement.SettlementBatchType;
import com.bill99.schema.fo.settlement.SettlementOrderType;
import com.bill99.schema.fo.settlement.SettlementPkiApiRequest;
import com.bill99.schema.fo.settlement.SettlementPkiApiResponse;
import com.bill99.seashell.common.util.MD5Util;
import com.bill99.seashell.fsp.rulemanage.service.RuleKnowledgeBaseService;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shelper.db.Oracle;
import shelper.environment.Environment;

/**
 * Stand-in for the payment platform's services: the one place of the stage's rules, used by its
 * HTTP server and by the in-process clients of stubs/ alike. Every answer is computed from the
 * request and the stage's database; each failure has its own code, success is 0000.
 */
public class Rules {
	public static final String OK = "0000";
	public static final String NO_MERCHANT = "1001";
	public static final String BAD_MAC = "1002";
	public static final String BAD_AMOUNT = "1003";
	public static final String MISSING_FIELD = "1004";
	public static final String NO_BANK = "1005";
	public static final String BAD_HEADER = "1006";
	public static final String BAD_PAYER = "1007";
	public static final String BAD_COUNT = "2001";
	public static final String BAD_TOTAL = "2002";
	public static final String FINISHED = "111";
	private static final Map<String, String> MESSAGES = new HashMap<String, String>();
	static {
		MESSAGES.put(OK, "成功");
		MESSAGES.put(NO_MERCHANT, "商户不存在");
		MESSAGES.put(BAD_MAC, "MAC校验失败");
		MESSAGES.put(BAD_AMOUNT, "金额不正确");
		MESSAGES.put(MISSING_FIELD, "必填字段为空");
		MESSAGES.put(NO_BANK, "银行不存在");
		MESSAGES.put(BAD_HEADER, "报文头不正确");
		MESSAGES.put(BAD_PAYER, "付款账户不正确");
		MESSAGES.put(BAD_COUNT, "总笔数与明细不符");
		MESSAGES.put(BAD_TOTAL, "总金额与明细不符");
	}

	/** A refused request: its failure code. */
	static class Refused extends Exception {
		final String code;

		Refused(String code) {
			super(code + " " + MESSAGES.get(code));
			this.code = code;
		}
	}

	/** bankPay: MAC over card number + amount + order id + key. */
	public static Map<String, String> bankPay(String member, Map<String, String> in) throws SQLException {
		return pay("bankPay", member, in, in.get("amount"), in.get("orderId"), new String[] { "orderId",
				"bankCardNumber", "bankName", "creditName", "mac" }, in.get("bankName"), in.get("bankCardNumber"));
	}

	/** simplePay: MAC over credit contact + count + amount + order id + key. */
	public static Map<String, String> simplePay(String member, int count, Map<String, String> in)
			throws SQLException {
		return pay("simplePay", member, in, in.get("amount"), in.get("orderId"), new String[] { "orderId",
				"creditContact", "mac" }, null, in.get("creditContact") + count);
	}

	/** payForInner: MAC over MerOrderId=…&PayeeName=…&PayeeContact=…&PayerName=…&PayerContact=…&Amount=…&key=…. */
	public static Map<String, String> payForInner(String member, Map<String, String> in) throws SQLException {
		return pay("innerPay", member, in, in.get("amount"), in.get("merchantOrderId"), new String[] {
				"merchantOrderId", "payeeContact", "mac" }, null, null);
	}

	/** PKI pay to account: status 1 and the error code. */
	public static String[] pay2acct(String member, Map<String, String> in) throws SQLException {
		Map<String, String> out = pay("pkiPay2acct", member, in, in.get("amount"), in.get("merchantOrderId"),
				new String[] { "merchantOrderId", "payeeIdContent", "payeeName", "payerAcctCode" }, null, null);
		String code = out.get("failureCause");
		return new String[] { OK.equals(code) ? "1" : "0", code };
	}

	/** PKI pay to bank: the header names the service fo.pay2bankapi.bankpay, version 1. */
	public static ResponseBody pay2bank(String member, RequestHeader header, Map<String, String> in)
			throws SQLException {
		String code = BAD_HEADER;
		if (header != null && header.getVersion() != null && header.getTime() != null
				&& "fo.pay2bankapi.bankpay".equals(header.getVersion().getService())
				&& "1".equals(header.getVersion().getVersion())) {
			code = pay("pkiPay2bank", member, in, in.get("amt"), in.get("merchantId"), new String[] { "merchantId",
					"name", "bank", "bankAcctNo", "payerAcctCode" }, in.get("bank"), null).get("failureCause");
		}
		return answer(code);
	}

	/**
	 * A settlement batch: refused unless its total count equals its orders and its total amount
	 * their sum, and each order is whole.
	 */
	public static SettlementPkiApiResponse settle(SettlementPkiApiRequest request) throws SQLException {
		SettlementPkiApiResponse response = new SettlementPkiApiResponse();
		SettlementBatchType batch = request.requestBody;
		try (Connection con = connect()) {
			String[] merchant = merchant(con, batch.memberCode);
			required(batch.batchNo, batch.payerAcctCode);
			if (!merchant[1].equals(batch.payerAcctCode)) {
				throw new Refused(BAD_PAYER);
			}
			BigDecimal sum = BigDecimal.ZERO;
			for (SettlementOrderType order : batch.orders) {
				required(order.merchantId, order.name, order.bank, order.bankCardNo);
				sum = sum.add(amount(order.amt));
			}
			if (!String.valueOf(batch.orders.size()).equals(batch.totalCnt)) {
				throw new Refused(BAD_COUNT);
			}
			if (sum.compareTo(amount(batch.totalAmt)) != 0) {
				throw new Refused(BAD_TOTAL);
			}
			response.setResponseBody(answer(OK));
		} catch (Refused e) {
			response.setResponseBody(answer(e.code));
		}
		return response;
	}

	/** The merchant's deals in the window, with the deal id, merchant order id and type given. */
	public static List<Map<String, String>> queryDeal(String member, String begin, String end, String dealId,
			String merchantOrderId, String dealType) throws Exception {
		StringBuilder sql = new StringBuilder(
				"Select orderseqid, merchantorderid, amount, payerfee, status From seashell.deal Where membercode = ?");
		List<Object> args = new ArrayList<Object>();
		args.add(member);
		SimpleDateFormat time = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
		if (!isEmpty(begin)) {
			sql.append(" And createtime >= ?");
			args.add(new Timestamp(time.parse(begin).getTime()));
		}
		if (!isEmpty(end)) {
			sql.append(" And createtime <= ?");
			args.add(new Timestamp(time.parse(end).getTime()));
		}
		String[][] filters = { { "orderseqid", dealId }, { "merchantorderid", merchantOrderId },
				{ "dealtype", dealType } };
		for (String[] filter : filters) {
			if (!isEmpty(filter[1])) {
				sql.append(" And " + filter[0] + " = ?");
				args.add(filter[1]);
			}
		}
		List<Map<String, String>> deals = new ArrayList<Map<String, String>>();
		try (Connection con = connect(); PreparedStatement st = prepare(con, sql + " Order By dealid", args.toArray())) {
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				Map<String, String> deal = new LinkedHashMap<String, String>();
				deal.put("dealBeginDate", begin);
				deal.put("dealEndDate", end);
				deal.put("dealId", rs.getString(1));
				deal.put("merchantOrderId", rs.getString(2));
				deal.put("amount", Oracle.text(rs.getObject(3)));
				deal.put("dealFee", Oracle.text(rs.getObject(4)));
				deal.put("dealStatus", rs.getString(5));
				deal.put("failureCause", OK);
				deals.add(deal);
			}
		}
		return deals;
	}

	/** queryDealForInner: MAC over beignTime=…&endTime=…&merchantOrderId=…&orderId=…&key=…. */
	public static List<Map<String, String>> queryDealForInner(String member, Map<String, String> in)
			throws Exception {
		try (Connection con = connect()) {
			String key = merchant(con, member)[0];
			String mac = MD5Util.md5Hex("beignTime=" + in.get("dealBeginDate") + "&endTime=" + in.get("dealEndDate")
					+ "&merchantOrderId=" + in.get("merchantOrderId") + "&orderId=" + in.get("orderId") + "&key="
					+ key);
			if (!mac.toUpperCase().equals(in.get("mac"))) {
				throw new Refused(BAD_MAC);
			}
		} catch (Refused e) {
			Map<String, String> refused = new LinkedHashMap<String, String>();
			refused.put("failureCause", e.code);
			List<Map<String, String>> answer = new ArrayList<Map<String, String>>();
			answer.add(refused);
			return answer;
		}
		return queryDeal(member, in.get("dealBeginDate"), in.get("dealEndDate"), in.get("orderId"),
				in.get("merchantOrderId"), "innerPay");
	}

	public static ResponseBody answer(String code) {
		ResponseBody body = new ResponseBody();
		body.setErrorCode(code);
		body.setErrorMsg(MESSAGES.get(code));
		return body;
	}

	/**
	 * The rules every payment shares: the merchant exists, the fields it can't go without are
	 * there, the amount is a positive number, the MAC (bankPay, simplePay, inner pay) or
	 * the payer account (PKI) is right, the bank is known; then the deal is recorded, finished, and its id given back.
	 */
	private static Map<String, String> pay(String dealType, String member, Map<String, String> in,
			String amountText, String orderId, String[] required, String bankName, String macHead)
			throws SQLException {
		Map<String, String> out = new LinkedHashMap<String, String>(in);
		try (Connection con = connect()) {
			String[] merchant = merchant(con, member);
			for (String field : required) {
				required(in.get(field));
			}
			BigDecimal amount = amount(amountText);
			String plainAmount = amount.stripTrailingZeros().toPlainString();
			String macText = null;
			if (macHead != null) {
				macText = macHead + plainAmount + orderId + merchant[0];
			} else if (dealType.equals("innerPay")) {
				macText = "MerOrderId=" + orderId + "&PayeeName=" + in.get("payeeName") + "&PayeeContact="
						+ in.get("payeeContact") + "&PayerName=" + in.get("payerName") + "&PayerContact="
						+ in.get("payerContact") + "&Amount=" + plainAmount + "&key=" + merchant[0];
			} else if (!merchant[1].equals(in.get("payerAcctCode"))) {
				throw new Refused(BAD_PAYER);
			}
			if (macText != null && !MD5Util.md5Hex(macText).toUpperCase().equals(in.get("mac"))) {
				throw new Refused(BAD_MAC);
			}
			String bankCode = null;
			if (bankName != null) {
				bankCode = one(con, "Select bank_code From seashell.T_WITHDRAWBANKALIAS Where alias = ?", bankName);
				if (bankCode == null) {
					throw new Refused(NO_BANK);
				}
			}
			String dealId = one(con, "Select seashell.deal_seq.nextval From dual");
			update(con, "Insert Into seashell.deal (dealid, orderseqid, membercode, merchantorderid, dealtype, amount, "
					+ "payeracctcode, payerfee, payeefee, status, createtime) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					Long.valueOf(dealId), dealId, member, orderId, dealType, amount, merchant[1],
					new BigDecimal(merchant[5]), new BigDecimal(merchant[6]), FINISHED,
					new Timestamp(System.currentTimeMillis()));
			if (bankCode != null) {
				update(con, "Insert Into seashell.withdrawworkorder (dealid, bank_code, isindividual, transactor, "
						+ "account_type, channel) Values (?, ?, ?, ?, ?, ?)", Long.valueOf(dealId), bankCode,
						merchant[2], merchant[3], merchant[4], RuleKnowledgeBaseService.channel(bankCode));
			}
			out.put("failureCause", OK);
			out.put("dealId", dealId);
			out.put("debitCharge", merchant[5]);
			out.put("creditCharge", merchant[6]);
			out.put("dealCharge", new BigDecimal(merchant[5]).add(new BigDecimal(merchant[6])).toPlainString());
		} catch (Refused e) {
			out.put("failureCause", e.code);
		}
		return out;
	}

	/** The merchant's key, payer account, isindividual, transactor, account type, payer fee, payee fee. */
	private static String[] merchant(Connection con, String member) throws SQLException, Refused {
		String[] row = row(con, "Select mackey, acctcode, isindividual, transactor, account_type, payerfee, payeefee "
				+ "From seashell.stage_merchant Where membercode = ?", member);
		if (row == null) {
			throw new Refused(NO_MERCHANT);
		}
		return row;
	}

	private static void required(String... values) throws Refused {
		for (String value : values) {
			if (isEmpty(value)) {
				throw new Refused(MISSING_FIELD);
			}
		}
	}

	private static BigDecimal amount(String text) throws Refused {
		try {
			BigDecimal amount = new BigDecimal(text.trim());
			if (amount.signum() > 0) {
				return amount;
			}
		} catch (RuntimeException e) {
			// not a number: refused below
		}
		throw new Refused(BAD_AMOUNT);
	}

	static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	static String one(Connection con, String sql, Object... args) throws SQLException {
		String[] row = row(con, sql, args);
		return row == null ? null : row[0];
	}

	static void update(Connection con, String sql, Object... args) throws SQLException {
		try (PreparedStatement st = prepare(con, sql, args)) {
			st.executeUpdate();
		}
	}

	/** The statement with its parameters set. */
	private static PreparedStatement prepare(Connection con, String sql, Object... args) throws SQLException {
		PreparedStatement st = con.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			st.setObject(i + 1, args[i]);
		}
		return st;
	}

	/** The first row's columns as text, or null. */
	public static String[] row(Connection con, String sql, Object... args) throws SQLException {
		try (PreparedStatement st = prepare(con, sql, args)) {
			ResultSet rs = st.executeQuery();
			if (!rs.next()) {
				return null;
			}
			String[] row = new String[rs.getMetaData().getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				row[i] = Oracle.text(rs.getObject(i + 1));
			}
			return row;
		}
	}

	public static Connection connect() throws SQLException {
		return DriverManager.getConnection(Environment.get("qa.billdb.jdbc.url"),
				Environment.get("qa.billdb.jdbc.username"), Environment.get("qa.billdb.jdbc.password"));
	}
}
