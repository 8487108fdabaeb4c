/*
 * Tests a query web service against spreadsheet rows. For each row, the init SQL runs, then a
 * query request is built from the row's columns and sent with its user name and IP. Each returned
 * record is logged and checked against the expected failure cause. The clean SQL runs in finally.
 * main sends one fixed query and prints the results without checking them.
 */
package quanezo.interfaces.test.fo;

import quanezo.database.fo.DBConn;

import billqa.tools.fo.apiclient.BatchPayServiceLocator;
import billqa.tools.fo.apiclient.QueryRequestBean;
import billqa.tools.fo.apiclient.QueryResponseBean;

import com.bill99.qa.ta.datadriven.Annotation.DPRow;
import com.bill99.qa.ta.datadriven.DataFromExcel;
import com.bill99.qa.ta.datadriven.StaticProvider;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Map;

import javax.xml.rpc.ServiceException;

import org.testng.Reporter;
import org.testng.annotations.Test;

import shelper.db.Oracle;
import shelper.testng.base.BaseCase;

public class API_Query extends BaseCase {
	/**
	 * Per row: optional init SQL, then a queryDeal call built from the row's columns, then a check
	 * of each result against FailureCause, then optional clean SQL in finally.
	 */
	@DPRow(rowIdList = "6")
	@Test(dataProvider = "dp", description = "API查询接口", enabled = true, dataProviderClass = StaticProvider.class)
	public void Api_QueryCheckData(Map<String, ArrayList<DataFromExcel>> data) {
		// 数据发起
		String initsql = data.get("initsql").get(0).getData().trim();// 初始化
		String cleansql = data.get("cleansql").get(0).getData().trim();// 数据清理
		
		try {
			Reporter.start("===========================================");
			Reporter.start("当前测试："+ data.get("case_title").get(0).getData());
			Reporter.start("===========================================");
			// 校验起始点
			String FailureCause = data.get("FailureCause").get(0).getData();	// 预期结果
			// The init SQL result lands here but is replaced by each result check below; the
			// verdict reaches the report only through the mismatch log inside the loop.
			boolean runflag = false;
			if (initsql.length() > 0) {
				try {
					Oracle db = DBConn.getDBConn();
					try {
						runflag = db.Update(initsql);
					} finally {
						db.closeDBcon();
					}
				} catch (Exception ex) {
					runflag = false;
					ex.printStackTrace();
				}
			}
			
			QueryResponseBean[] results = null;
			BatchPayServiceLocator myPort = new BatchPayServiceLocator(); 
			QueryRequestBean input = new QueryRequestBean();
			String userName = data.get("userName").get(0).getData();
			String ip = data.get("ip").get(0).getData();
			String dealBeginDate = data.get("dealBeginDate").get(0).getData();
			String dealEndDate = data.get("dealEndDate").get(0).getData();
			String dealId = data.get("dealId").get(0).getData();
			String orderId = data.get("orderId").get(0).getData();
			String queryType = data.get("queryType").get(0).getData();
			input.setDealBeginDate(dealBeginDate);
			input.setDealEndDate(dealEndDate);
			input.setDealId(dealId);
			input.setOrderId(orderId);
			input.setQueryType(queryType);
			try {
				// RemoteException and ServiceException are logged as failures and leave results
				// null, so execution falls through to the empty-result branch.
				results = myPort.getBatchPayWS().queryDeal(input,userName,ip);
			} catch (RemoteException e) {
				e.printStackTrace();
				Reporter.log("API_innerapi查询接口测试", false);
			} catch (ServiceException e) {
				e.printStackTrace();
				Reporter.log("API_innerapi查询接口测试", false);
			}
			if(null != results && results.length != 0)
			{
				for(int i=0; i<results.length; i++){
					Reporter.log("交易开始日期::" + results[i].getDealBeginDate(),true);
					Reporter.log("交易结束日期::" + results[i].getDealEndDate(),true);
					Reporter.log("订单号::" + results[i].getDealId(),true);
					Reporter.log("金额::" + results[i].getAmount(),true);
					Reporter.log("费用::" + results[i].getDealFee(),true);
					Reporter.log("状态::" + results[i].getDealStatus(),true);
					Reporter.log("查询结果状态::" + results[i].getFailureCause(),true);
					
					
					// An empty FailureCause cell means success is expected, which is checked only
					// as a non-null deal id; otherwise the returned failure cause must match
					// exactly, and a null one throws into the outer catch.
					if (FailureCause.length() == 0) 
					{
						runflag = results[i].getDealId() != null;
					} 
					else 
					{
						runflag = results[i].getFailureCause().equals(FailureCause);
					}
					// The check runs per result, so when several results come back, each
					// mismatching one is logged separately.
					if(!runflag)
						Reporter.log("不满足预期："+"<br/>预期结果："+FailureCause
								+"<br/>实际结果："+results[i].getFailureCause(),false);
				}
			}
			else
			{
				Reporter.log("返回为空!");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Reporter.log("执行异常",false);
		} finally {
			// 数据清理
			if (cleansql.length() > 0) {
				try {
					Oracle db = DBConn.getDBConn();
					try {
						db.Update(cleansql);
					} finally {
						db.closeDBcon();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Reporter.log("清理SQL执行失败",false);
				}
			}
			Reporter.end("CASE执行完毕");
		}
	}	
	
	 /**
	  * Standalone run of one fixed query outside TestNG, printing each result to standard output.
	  */
	 public static void main(String[] args) {  

		 	// Set first, so the property is present before the locator and its service are
		 	// created.
		 	System.setProperty("STAGE_ID", "stage2");
		 	System.out.println("API查询接口");
		 	
			QueryResponseBean[] results = null;
			BatchPayServiceLocator myPort = new BatchPayServiceLocator(); 
			QueryRequestBean input = new QueryRequestBean();
			String userName = "10020495413";
			String ip = "1.1.1.1";
			String dealBeginDate = "2017-11-15 17:00:00";
			String dealEndDate = "2017-11-15 19:30:00";
			String dealId = "1";
			String orderId = "";
			String queryType = "bankPay";
			input.setDealBeginDate(dealBeginDate);
			input.setDealEndDate(dealEndDate);
			input.setDealId(dealId);
			input.setOrderId(orderId);
			input.setQueryType(queryType);
			try {
				results = myPort.getBatchPayWS().queryDeal(input,userName,ip);
			} catch (RemoteException e) {
				e.printStackTrace();
				System.out.println("测试异常");
			} catch (ServiceException e) {
				e.printStackTrace();
				System.out.println("测试异常");
			}
			// Results are only printed, never compared with an expectation; the empty message
			// appears both when the call failed and when it returned nothing.
			if(null != results && results.length != 0)
			{
				for(int i=0; i<results.length; i++){
					System.out.println("交易开始日期::" + results[i].getDealBeginDate());
					System.out.println("交易结束日期::" + results[i].getDealEndDate());
					System.out.println("金额::" + results[i].getAmount());
					System.out.println("费用::" + results[i].getDealFee());
					System.out.println("状态::" + results[i].getDealStatus());
					System.out.println("查询结果状态::" + results[i].getFailureCause());
				}
			}
			else
			{
				System.out.println("返回为空!");
			}
	    }  
}
