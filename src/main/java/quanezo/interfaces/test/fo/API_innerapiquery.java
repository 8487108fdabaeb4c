/*
 * Queries deals through a web-service port obtained from a service locator, using a fixed member
 * code, date window, order ids and key, and checks the first returned record. A MAC is computed
 * over the date window, both order ids and the key, then set on the request bean with the other
 * fields. The first record of the returned array is logged field by field. The test passes only if
 * a non-empty array came back whose first record has amount 10 and deal status 111.
 */
package quanezo.interfaces.test.fo;

import quanezo.tools.fo.innerapi.ApiPayForInnerServiceLocator;
import quanezo.tools.fo.innerapi.ApiQueryForInnerRequestBean;
import quanezo.tools.fo.innerapi.ApiQueryForInnerResponseBean;

import com.bill99.seashell.common.util.MD5Util;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.testng.Reporter;
import org.testng.annotations.Test;

import shelper.testng.base.BaseCase;

/**
 * API_innerapi查询接口测试
 */
public class API_innerapiquery extends BaseCase {

	/**
	 * API_innerapi查询接口测试
	 */
	@Test(description = "API_innerapi查询接口测试")
	public void innerapiquery() {

		boolean flag = true;
		
		Reporter.start("API_innerapi查询接口测试");

		// Stays null if either exception is caught, which the final check treats as failure.
		ApiQueryForInnerResponseBean[] results = null;
		ApiPayForInnerServiceLocator myPort = new ApiPayForInnerServiceLocator();
		ApiQueryForInnerRequestBean input = new ApiQueryForInnerRequestBean();
		String topicMemberCode = "10012215830";
		String dealBeginDate = "2012-6-26 07:00:00"; // 开始时间
		String dealEndDate = "2012-6-27 07:00:00"; // 结束时间
		String merchantOrderId = "TA_20130329151107665"; // 商家订单号
		String interfaceType = "Inner-SZX"; // 接口类型
		String orderId = "27412047"; // 订单号
		String key = "YOUR_MAC_KEY"; // MAC生成密钥
		String queryCondition = "0";
		
		// The signed text covers only begin and end time and the two order ids, each as name=value
		// joined by &, then the key; interface type and query condition are not part of it.
		StringBuffer stringdata=new StringBuffer();
		stringdata.append("beignTime="+dealBeginDate);
		stringdata.append("&endTime="+dealEndDate);
		stringdata.append("&merchantOrderId="+merchantOrderId);
		stringdata.append("&orderId="+orderId);
		stringdata.append("&key="+key);
		
		String mac=MD5Util.md5Hex(stringdata.toString()).toUpperCase();
		
		input.setDealBeginDate(dealBeginDate);
		input.setDealEndDate(dealEndDate);
		input.setMerchantOrderId(merchantOrderId);
		input.setOrderId(orderId);

		input.setInterfaceType(interfaceType);
		input.setQueryCondition(queryCondition);

		input.setMac(mac);

		try {
			// The third argument is passed as an empty string.
			results = myPort.getApiPayForInner().queryDealForInner(input, topicMemberCode, "");
		} catch (RemoteException e) {
			Reporter.log("API_innerapi查询接口测试",false);
			e.printStackTrace();
		} catch (ServiceException e) {
			Reporter.log("API_innerapi查询接口测试",false);
		}
		// Only the first record is logged and checked, even when several are returned.
		if (null == results || results.length == 0)
			Reporter.log("返回为空!");
		else {
			Reporter.log("查询开始时间：" + results[0].getDealBeginDate(),true);
			Reporter.log("查询结束时间：" + results[0].getDealEndDate(),true);
			Reporter.log("订单号：" + results[0].getOrderId(),true);
			Reporter.log("商家订单号：" + results[0].getMerchantOrderId(),true);
			Reporter.log("金额：" + results[0].getAmount(),true);
			Reporter.log("手续费：" + results[0].getDealFee(),true);
			Reporter.log("订单状态：" + results[0].getDealStatus(),true);
			Reporter.log("查询返回错误码：" + results[0].getFailureCause(),true);
		}
		// 判断变量的值，无返回结果时判定失败
		flag = null != results && results.length != 0 && String.valueOf(results[0].getAmount()).equals("10") && results[0].getDealStatus().equals("111") && flag;
		Reporter.log("API_innerapi查询接口测试", flag);
		Reporter.end("API_innerapi查询接口测试");		
	}

}
