package quanezo.database.fo;

import shelper.db.Oracle;

public class CheckBankCode {

	/**
	 * Returns true when the bank code mapped from the alias equals the bank code on the withdrawal
	 * work order found through the given order id.
	 */
	public boolean checkbankcode(String bankName, String orderseqid) {
		boolean flag = true;
		try {
			Oracle db = DBConn.getDBConn();
			try {
				// single quotes are doubled so the bank name and order id stay inside the SQL literals
				String bank_code = db
						.query("Select bank_code From seashell.T_WITHDRAWBANKALIAS Where alias Like '"
								+ String.valueOf(bankName).replace("'", "''") + "'");
				String workorder_bankcode = db
						.query("Select bank_code From seashell.withdrawworkorder Where dealid In (Select dealid From seashell.deal Where orderseqid In ('"
								+ String.valueOf(orderseqid).replace("'", "''") + "'))");
				if (workorder_bankcode.equals(bank_code)) {
					flag = true;
				} else
					flag = false;
			} finally {
				db.closeDBcon();
			}
		} catch (Exception e) {
			// a failed query or a work order without bank code is no match
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}
}
