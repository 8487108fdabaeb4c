/*
 * Checks one order's withdrawal work order and deal fees in the database against expected values,
 * and returns true only when both match. The expected strings are built from the arguments, and
 * two queries run on one connection that is closed in finally. Any exception turns the result into
 * false.
 */
package quanezo.database.fo;

import shelper.db.Oracle;

public class CorpOrPrivateCheckData {

    public boolean corpOrPrivateCheckData(String OrderId, String isindividual, String accttype, String feetype,
                                          String payerfee, String payeefee) {
        boolean flag = true;
        try {
            Oracle db = DBConn.getDBConn();
            try {
                //期望值
                String workorderdata = isindividual + ";" + feetype + ";" + accttype;
                String fee = payerfee + ";" + payeefee;
                // single quotes are doubled so the order id stays inside the SQL literal
                String orderIdLiteral = "'" + String.valueOf(OrderId).replace("'", "''") + "'";

                //数据库查询值
                String workorderdataDB = db.query("Select isindividual,transactor,account_type From seashell.withdrawworkorder Where dealid In (Select dealid From seashell.deal Where orderseqid In (" + orderIdLiteral + ")) ");
                System.out.println("Select isindividual,transactor,account_type From seashell.withdrawworkorder Where dealid In (Select dealid From seashell.deal Where orderseqid In (" + orderIdLiteral + ")) ");
                // Only deal rows with a non-null payer account code are read for the fee
                // comparison.
                String feeDB = db.query("Select payerfee,payeefee From seashell.deal Where orderseqid In (" + orderIdLiteral + ") And PAYERACCTCODE Is Not Null");
                System.out.println("Select payerfee,payeefee From seashell.deal Where orderseqid In (" + orderIdLiteral + ") And PAYERACCTCODE Is Not Null");

                // A null query result makes equals throw, and the catch below reports that as a
                // mismatch.
                if (workorderdataDB.equals(workorderdata) && feeDB.equals(fee)) {
                    flag = true;
                    System.out.println("对公对私;收付款方;卡类型：" + workorderdata + "校验正确" + "\n" + "付款方FEE;收款方FEE：" + fee + "校验正确");
                } else {
                    flag = false;
                    System.out.println("对公对私;收付款方;卡类型：" + workorderdata + "校验失败" + "\n" + "付款方FEE;收款方FEE：" + fee + "校验失败");
                }
            } finally {
                db.closeDBcon();
            }
        } catch (Exception e) {
            // a failed query or an order without rows is no match
            flag = false;
            e.printStackTrace();
        }
        return flag;
    }

}
