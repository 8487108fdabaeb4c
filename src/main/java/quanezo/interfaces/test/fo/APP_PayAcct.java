/*
 * Runs data-driven TestNG cases that send one API payment, plus a standalone main that sends one
 * payment over the web service by hand. Each test reads its inputs from the first cell of named
 * spreadsheet columns and may run setup SQL first. It then builds a SimpleRequestBean, sends it
 * through a client helper, and passes only when the returned text equals the FailureCause column.
 * Cleanup SQL runs in the finally block whether the case passed, failed or threw, and each
 * database connection is closed right after its single use.
 */
package quanezo.interfaces.test.fo;

import quanezo.database.fo.DBConn;

import billqa.tools.fo.apiclient.BatchPayServiceLocator;
import billqa.tools.fo.apiclient.SimpleRequestBean;
import billqa.tools.fo.apiclient.SimpleResponseBean;
import billqa.tools.fo.apiclient.simplepayresult;
import billqa.tools.fo.apiclient.soapToapiclient;

import com.bill99.qa.ta.datadriven.Annotation.DPRow;
import com.bill99.qa.ta.datadriven.DataFromExcel;
import com.bill99.qa.ta.datadriven.StaticProvider;
import com.bill99.qa.ta.tools.Converter;
import com.bill99.seashell.common.util.MD5Util;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import org.testng.Reporter;
import org.testng.annotations.Test;

import shelper.db.Oracle;
import shelper.testng.base.BaseCase;

public class APP_PayAcct extends BaseCase {
	@DPRow(rowIdList = { "1" })
	@Test(dataProvider = "dp", description = "API付款到快钱", enabled = true, dataProviderClass = StaticProvider.class)
	public void apiclient(Map<String, ArrayList<DataFromExcel>> data) {
		// Only the first cell of each column is read, and trimming means a cell holding only
		// spaces counts as no SQL. A missing column throws here, before the try block, so neither
		// reporting nor cleanup runs for that case.
		String initsql = data.get("initsql").get(0).getData().trim();
		String cleansql = data.get("cleansql").get(0).getData().trim();
		try {
			Reporter.start("===========================================");
			Reporter.start("当前测试：" + data.get("case_title").get(0).getData());
			Reporter.start("===========================================");
			// FailureCause holds the exact text the payment helper is expected to return, and the
			// case passes on string equality with it.
			String FailureCause=data.get("FailureCause").get(0).getData();
			boolean runflag=true;
			if (initsql.length()>0){
				try{
					Oracle db=DBConn.getDBConn();
					try{
						// The update's boolean gates the payment step: a false return or any
						// exception skips the payment and leaves the case failed, but cleanup
						// still runs.
						runflag=db.Update(initsql);
					}finally{
						db.closeDBcon();
					}
				}catch(Exception ex){
					runflag=false;
					ex.printStackTrace();
				}
			}
			if (runflag){
				Oracle db=DBConn.getDBConn();
				SimpleRequestBean requestdata;
				try{
					// The converter is given an open connection, so the connection is closed only
					// after the bean is built, or when building it fails.
					requestdata=(SimpleRequestBean)Converter.getObjectAndReplease(data, "billqa.tools.fo.apiclient.SimpleRequestBean", db);
				}finally{
					db.closeDBcon();
				}
				// These values go to the helper separately from the bean, and mac is taken
				// straight from the sheet rather than computed the way main does it.
				String amount = data.get("amount").get(0).getData();
				String key = data.get("key").get(0).getData();
				String userName = data.get("userName").get(0).getData();
				String ip = "203.0.113.1";
				String mac = data.get("mac").get(0).getData();
				simplepayresult pay = new simplepayresult();
				String result=pay.dopay(requestdata, userName, ip, key, amount, mac);
				Reporter.log("预期结果：" + FailureCause, true);
				Reporter.log("实际结果：" + result, true);
				// The comparison is exact, so a result differing only by a trailing space fails.
				// If the helper returns null, equals throws and the catch below reports an
				// execution error.
				runflag=result.equals(FailureCause);
				if (!runflag){
					Reporter.log("不满足预期：<br/>预期结果：" + FailureCause + "<br/>实际结果：" + result, false);
				}
			}
			// runflag is false here if the setup SQL failed or the result did not match.
			Reporter.log(data.get("case_title").get(0).getData(), runflag);
		}catch (Exception ex){
			// The exception is printed and logged but not rethrown, so the method returns normally
			// after the finally block runs cleanup.
			ex.printStackTrace();
			Reporter.log("执行异常", false);
		}finally{
			// Cleanup uses its own connection and its own catch, so a failure here is logged
			// separately from the case verdict already logged.
			if (cleansql.length()>0){
				try{
					Oracle db=DBConn.getDBConn();
					try{
						db.Update(cleansql);
					}finally{
						db.closeDBcon();
					}
				}catch(Exception ex){
					ex.printStackTrace();
					Reporter.log("清理SQL执行失败", false);
				}
			}
			Reporter.end("CASE执行完毕");
		}
		
	}

	/**
	 * Follows the same setup, comparison and cleanup flow as apiclient; only the way the request
	 * is built and sent differs.
	 */
	@Test(dataProvider = "dp", description = "API付款到快钱——SOAP发送", enabled = true, dataProviderClass = StaticProvider.class)
	public void apiclient_check(Map<String, ArrayList<DataFromExcel>> data) {
		String initsql = data.get("initsql").get(0).getData().trim();
		String cleansql = data.get("cleansql").get(0).getData().trim();
		try {
			Reporter.start("===========================================");
			Reporter.start("当前测试：" + data.get("case_title").get(0).getData());
			Reporter.start("===========================================");
			String FailureCause=data.get("FailureCause").get(0).getData();
			boolean runflag=true;
			if (initsql.length()>0){
				try{
					Oracle db=DBConn.getDBConn();
					try{
						runflag=db.Update(initsql);
					}finally{
						db.closeDBcon();
					}
				}catch(Exception ex){
					runflag=false;
					ex.printStackTrace();
				}
			}
			if (runflag){
				// The bean is built without a database connection, and no mac column is read; the
				// SOAP helper receives only the bean, amount, key, userName and ip.
				SimpleRequestBean requestdata=(SimpleRequestBean)Converter.getObject(data, "billqa.tools.fo.apiclient.SimpleRequestBean");
				String amount = data.get("amount").get(0).getData();
				String key = data.get("key").get(0).getData();
				String userName = data.get("userName").get(0).getData();
				String ip = "203.0.113.1";
				soapToapiclient soappay = new soapToapiclient();
				String result=soappay.soapToapiclient_checkamount(requestdata, amount, key, userName, ip);
				Reporter.log("预期结果：" + FailureCause, true);
				Reporter.log("实际结果：" + result, true);
				runflag=result.equals(FailureCause);
				if (!runflag){
					Reporter.log("不满足预期：<br/>预期结果：" + FailureCause + "<br/>实际结果：" + result, false);
				}
			}
			Reporter.log(data.get("case_title").get(0).getData(), runflag);
		}catch (Exception ex){
			ex.printStackTrace();
			Reporter.log("执行异常", false);
		}finally{
			if (cleansql.length()>0){
				try{
					Oracle db=DBConn.getDBConn();
					try{
						db.Update(cleansql);
					}finally{
						db.closeDBcon();
					}
				}catch(Exception ex){
					ex.printStackTrace();
					Reporter.log("清理SQL执行失败", false);
				}
			}
			Reporter.end("CASE执行完毕");
		}
	}
	
	/**
	 * Sends one payment request outside TestNG and prints the fields of the first response.
	 * STAGE_ID is set to dev before any service object is created.
	 */
	public static void main(String[] args) {
		//设置环境
		System.setProperty("STAGE_ID", "dev");
        SimpleResponseBean[] results = null;
        BatchPayServiceLocator myPort = new BatchPayServiceLocator();
        SimpleRequestBean[] inputs= new SimpleRequestBean[1];
        SimpleRequestBean input = new SimpleRequestBean();
         //请求属性
         String CorrectName   = "样例收款方02";
         String CreditContact = "19900000000";
         String CreditName = "测试";
         String CurrencyCode="RMB";
         String Description = "备注";
         // The suffix is 17 digits: yyyy(4) MM(2) dd(2) HH(2) mm(2) ss(2) SSS(3).
         String OrderId = "YOUR_MERCHANT_ID"+ new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
         String TempAccount = "n";

         String  MerchantId  = "YOUR_MERCHANT_ID";
         String  IP  = "";
         String key = "YOUR_MAC_KEY";
         String Amount = "9.03";
        //生成MAC：收款联系方式 + 付款条数 + 金额 + 订单号 + 密钥，MD5后转大写
    	StringBuffer combineStr = new StringBuffer();
    	combineStr.append( CreditContact );
    	// The literal 1 is the payment count, matching the one-element inputs array filled below.
    	combineStr.append( "1" );
    	// The MAC uses the Amount text itself, while the bean gets Double.valueOf(Amount), which
    	// is 9.03. Both come from the same string, so they stay in step.
    	combineStr.append( Amount );
    	combineStr.append( OrderId );
    	combineStr.append( key );
  
        // The hex digest is upper-cased before it is set on the bean and printed.
        String mac = MD5Util.md5Hex(combineStr.toString()).toUpperCase();
        
        //赋值
    	input.setAmount( Double.valueOf( Amount ) );
    	input.setCorrectName( CorrectName );
    	input.setCreditContact( CreditContact );
    	input.setCreditName( CreditName );
    	input.setCurrencyCode( CurrencyCode );
    	input.setDescription( Description );
    	input.setMac( mac );
    	input.setOrderId( OrderId );
    	input.setTempAccount( TempAccount );

        inputs[0] = input ;
        System.out.print( mac );
        try {
			// On a remote or service exception the error is printed and results stays null, which
			// leads to the empty-result message below.
			results  = myPort.getBatchPayWS().simplePay(inputs, MerchantId, IP);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		//结果输出
		if (null !=  results && results.length != 0)
		{
			// Only the first response is printed, matching the single request sent.
			SimpleResponseBean res = results[0];
			System.out.println(" FailureCause = "
					+ res.getFailureCause() + "<br><br>");
			System.out.println(" amount = " + res.getAmount() + "<br>");
			System.out.println(" CorrectName = " + res.getCorrectName() + "<br>");
			System.out.println(" CreditAccount = " + res.getCreditAccount() + "<br>");
			System.out.println(" CreditCharge = " + res.getCreditCharge() + "<br>");
			System.out.println(" CreditContact = " + res.getCreditContact() + "<br>");
			System.out.println(" CreditName = " + res.getCreditName() + "<br>");
			System.out.println(" CurrencyCode = " + res.getCurrencyCode() + "<br>");
			System.out.println(" DealCharge = " + res.getDealCharge() + "<br>");
			System.out.println(" DealId = " + res.getDealId() + "<br>");
			System.out.println(" Description = " + res.getDescription() + "<br>");
			System.out.println(" DebitCharge = " + res.getDebitCharge() + "<br>");
			System.out.println(" MAC = " + res.getMac() + "<br>");
			System.out.println(" Mobile = " + res.getMobile() + "<br>");
			System.out.println(" OrderId = " + res.getOrderId() + "<br>");
			System.out.println(" TempAccount = " + res.getTempAccount() + "<br>");
		}
		else
		{
			System.out.println("返回为空!");
		}

    	
    }
	
	
}
