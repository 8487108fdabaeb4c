/*
 * Drives a payment interface for testing: main builds one request by hand and prints the reply,
 * while two TestNG cases read spreadsheet rows through a data provider. Each case runs optional
 * setup SQL, then builds the request bean from the row with Converter, which is also lent a
 * database connection. It calls either the inner-API client or the SOAP-over-HTTP client and
 * compares the returned string with the row's FailureCause column. Optional cleanup SQL runs in a
 * finally block, so it runs whether the call passed, failed or threw.
 */
package quanezo.interfaces.test.fo;

import quanezo.database.fo.DBConn;
import quanezo.tools.fo.innerapi.API_innerapi_Soaphttp;
import quanezo.tools.fo.innerapi.ApiPayForInnerRequestBean;
import quanezo.tools.fo.innerapi.innerapipay;

import com.bill99.qa.ta.datadriven.Annotation.DPRow;
import com.bill99.qa.ta.datadriven.DataFromExcel;
import com.bill99.qa.ta.datadriven.StaticProvider;
import com.bill99.qa.ta.tools.Converter;
import com.bill99.seashell.common.util.MD5Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.testng.Reporter;
import org.testng.annotations.Test;

import shelper.db.Oracle;
import shelper.testng.base.BaseCase;

/**
 * 快钱API接口群  付款到快钱测试
 */
public class API_innerapi extends BaseCase {
    
    /**
     * Manual entry point for one ad hoc call outside TestNG; it sets the STAGE_ID system property
     * before any client is created.
     */
    public static void main(String args[]) {
	
	System.setProperty("STAGE_ID", "stage2");
	
	
	String merchantMemberCode="10012738625";
	String ip="";
	String amount="110";
	String key="YOUR_MAC_KEY";
	String mac="";
	
	String checkPayeeName="n";
	String currencyCode="rmb";
	String description="";
	String interfaceType="Inner-NA2";
	// The order id is TA_ plus the current time down to milliseconds, so each run sends a new id
	// unless two runs fall in the same millisecond.
	String merchantOrderId="TA_"+new SimpleDateFormat("yyyyMMddHHmmssSSS").format (new Date());
	String payeeContact="payee@test.example";
	String payeeName="FO";
	String payerContact="payer@test.example";
	String payerName="FO";
	String payToNotBillUser="n";
	String version="";
	
	// The MAC source joins order id, payee name and contact, payer name and contact and amount as
	// name=value pairs with &, then the key; for amount 110 it ends in "&Amount=110&key=" plus the
	// key, and the digest depends on this exact order and spelling.
	StringBuffer combinestr=new StringBuffer();
	combinestr.append("MerOrderId="+merchantOrderId);
	combinestr.append("&PayeeName="+payeeName);
	combinestr.append("&PayeeContact="+payeeContact);
	combinestr.append("&PayerName="+payerName);
	combinestr.append("&PayerContact="+payerContact);
	combinestr.append("&Amount="+amount);
	combinestr.append("&key="+key);
	
	// The digest is taken as hex and upper-cased; the same value is both set on the bean and
	// passed to dopay.
	mac=MD5Util.md5Hex(combinestr.toString()).toUpperCase();

	innerapipay pay = new innerapipay();

	ApiPayForInnerRequestBean requestdata = new ApiPayForInnerRequestBean();
	// Long.valueOf throws NumberFormatException if amount is not a plain integer string.
	requestdata.setAmount(Long.valueOf(amount));
	requestdata.setCheckPayeeName(checkPayeeName);
	requestdata.setCurrencyCode(currencyCode);
	requestdata.setDescription(description);
	requestdata.setInterfaceType(interfaceType);
	requestdata.setMac(mac);
	requestdata.setMerchantOrderId(merchantOrderId);
	requestdata.setPayeeContact(payeeContact);
	requestdata.setPayeeName(payeeName);
	requestdata.setPayerContact(payerContact);
	requestdata.setPayerName(payerName);
	requestdata.setPayToNotBillUser(payToNotBillUser);
	requestdata.setVersion(version);
	//调用InnerApi付款接口
	String result = pay.dopay(requestdata,merchantMemberCode,ip, amount,key,mac);
	System.out.println(result);
	

    }
    
    /**
     * 付款到快钱InnerAPI
     * @param data
     */
    @DPRow(rowIdList ="10")
    @Test(dataProvider ="dp",description = "付款到快钱InnerAPI",enabled = true,dataProviderClass = StaticProvider.class)
    public void innerapi(Map<String, ArrayList<DataFromExcel>> data) {

	// Read before the try so cleansql is in scope in the finally block; a row lacking either
	// column throws here, before any logging, and neither SQL runs.
	String initsql =data.get("initsql").get(0).getData().trim();
	String cleansql =data.get("cleansql").get(0).getData().trim();
	try {

	    Reporter.start("===========================================");
	    Reporter.start("当前测试：" + data.get("case_title").get(0).getData());
	    Reporter.start("===========================================");

	    String FailureCause=data.get("FailureCause").get(0).getData();
	    boolean runflag=true;
	    // Setup SQL is skipped when the trimmed column is empty; otherwise its Update result
	    // decides runflag, and any exception sets it to false, so the interface is not called and
	    // the case is logged as failed.
	    if (initsql.length() > 0) {
		Reporter.start("执行初始化SQL");
		try{
		    Oracle db = DBConn.getDBConn();
		    try {
			runflag=db.Update(initsql);
		    } finally {
			db.closeDBcon();
		    }
		}catch(Exception ex){
		    runflag=false;
		    ex.printStackTrace();
		}		
	    }
	    Reporter.end("执行初始化SQL结束");
	    if (runflag) {
		// The connection is only lent to Converter while it builds the bean and is closed right
		// after, even if conversion throws.
		Oracle db = DBConn.getDBConn();
		ApiPayForInnerRequestBean requestdata;
		try {
		    requestdata= (ApiPayForInnerRequestBean) Converter.getObjectAndReplease(data,"quanezo.tools.fo.innerapi.ApiPayForInnerRequestBean", db);
		} finally {
		    db.closeDBcon();
		}
		
		String amount=data.get("amount").get(0).getData();
		String key=data.get("key").get(0).getData();
		// The column merchatMemberCode is read as spelled; the MAC comes straight from the row
		// rather than being computed, so a row can supply any MAC value, valid or not.
		String merchantMemberCode=data.get("merchatMemberCode").get(0).getData();
		String ip="1.1.1.1";
		String mac=data.get("mac").get(0).getData();

		innerapipay pay = new innerapipay();

		//调用InnerApi付款接口
		String result = pay.dopay(requestdata,merchantMemberCode,ip, amount,key,mac);
		System.out.print("预期结果：" + FailureCause);
		System.out.print("实际结果：" + result);
		// Pass means the returned string equals FailureCause exactly; a null result throws here
		// and is reported through the outer catch as 执行异常.
		runflag = result.equals(FailureCause);
	
		if (!runflag) {
		    Reporter.log("不满足预期：<br/>预期结果：" + FailureCause
			    + "<br/>实际结果：" + result, false);
		}		
	    }
	    // Reached with runflag false when setup failed, so setup failures also mark the case
	    // failed.
	    Reporter.log(data.get("case_title").get(0).getData(), runflag);
	} catch (Exception ex) {
	    ex.printStackTrace();
	    Reporter.log("执行异常", false);
	}finally {
	    // Cleanup runs after a pass, a mismatch or an exception, and its own failure is logged as
	    // failed without being rethrown.
	    if (cleansql.length() > 0) {
		
		Reporter.log("执行清理SQL", true);
		try {
		    Oracle db = DBConn.getDBConn();
		    try {
			db.Update(cleansql);
		    } finally {
			db.closeDBcon();
		    }
		} catch (Exception ex) {
		    ex.printStackTrace();
		    Reporter.log("清理SQL执行失败", false);
		}
	    }
	}
    }

    
    /**
     * 付款到快钱InnerSOAP发送
     * @param data
     */
    @DPRow(rowIdList ="4")
    @Test(dataProvider ="dp",description = "付款到快钱InnerAPI2 SOAP发送",enabled = true,dataProviderClass = StaticProvider.class)
    public void innerapisoappay(Map<String, ArrayList<DataFromExcel>> data) {

	// Same steps as innerapi, differing only in the client used for the call and in how cleanup is
	// reported.
	String initsql =data.get("initsql").get(0).getData().trim();
	String cleansql =data.get("cleansql").get(0).getData().trim();
	try {

	    Reporter.start("===========================================");
	    Reporter.start("当前测试：" + data.get("case_title").get(0).getData());
	    Reporter.start("===========================================");

	    String FailureCause=data.get("FailureCause").get(0).getData();
	    boolean runflag=true;
	    if (initsql.length() > 0) {
		Reporter.start("执行初始化SQL");
		try{
		    Oracle db = DBConn.getDBConn();
		    try {
			runflag=db.Update(initsql);
		    } finally {
			db.closeDBcon();
		    }
		}catch(Exception ex){
		    runflag=false;
		    ex.printStackTrace();
		}		
	    }
	    Reporter.end("执行初始化SQL结束");
	    if (runflag) {
		Oracle db = DBConn.getDBConn();
		ApiPayForInnerRequestBean requestdata;
		try {
		    requestdata= (ApiPayForInnerRequestBean) Converter.getObjectAndReplease(data,"quanezo.tools.fo.innerapi.ApiPayForInnerRequestBean", db);
		} finally {
		    db.closeDBcon();
		}
		
		String amount=data.get("amount").get(0).getData();
		String key=data.get("key").get(0).getData();
		String merchantMemberCode=data.get("merchatMemberCode").get(0).getData();
		String ip="1.1.1.1";
		String mac=data.get("mac").get(0).getData();

		// Sends the same bean and arguments through the SOAP-over-HTTP client instead of the
		// inner-API client.
		API_innerapi_Soaphttp pay = new API_innerapi_Soaphttp();

		//调用InnerApi付款接口
		String result = pay.dopay(requestdata,merchantMemberCode,ip, amount,key,mac);
		System.out.print("预期结果：" + FailureCause);
		System.out.print("实际结果：" + result);
		runflag = result.equals(FailureCause);
	
		if (!runflag) {
		    Reporter.log("不满足预期：<br/>预期结果：" + FailureCause
			    + "<br/>实际结果：" + result, false);
		}		
	    }
	    Reporter.log(data.get("case_title").get(0).getData(), runflag);
	} catch (Exception ex) {
	    ex.printStackTrace();
	    Reporter.log("执行异常", false);
	}finally {
	    if (cleansql.length() > 0) {
		Reporter.start("执行清理SQL");
		try {
		    Oracle db = DBConn.getDBConn();
		    try {
			db.Update(cleansql);
		    } finally {
			db.closeDBcon();
		    }
		} catch (Exception ex) {
		    ex.printStackTrace();
		    Reporter.log("清理SQL执行失败", false);
		}
	    }
	    // Unlike innerapi, the cleanup section is closed with Reporter.end even when cleansql is
	    // empty and no start was logged.
	    Reporter.end("执行清理SQL结束");
	}
    }
}
