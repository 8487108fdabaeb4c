/*
 * Builds a batch settlement pay request from spreadsheet rows, posts it as XML over HTTP, and
 * checks the returned error code and message against an expected cell. doPay_CheckPara assembles a
 * DealInfoEntity with its order list, a fixed version and a fixed service type. doPost then turns
 * the entity into a request, formats and sends the XML, and parses the reply into a response
 * object.
 */
package quanezo.interfaces.test.fo;

import quanezo.entity.fo.batchsettlement.DealInfoEntity;
import quanezo.entity.fo.batchsettlement.OrderInfoEntity;
import quanezo.tools.fo.batchsettlement.CustomerTool;
import quanezo.tools.fo.batchsettlement.CustomerUtil;
import quanezo.tools.fo.batchsettlement.StringUtils;

import com.bill99.qa.ta.datadriven.DataFromExcel;
import com.bill99.qa.ta.tools.Converter;
import com.bill99.schema.fo.settlement.SettlementPkiApiResponse;

import java.util.ArrayList;
import java.util.Map;

import org.testng.Reporter;

import shelper.iffixture.HttpFixture;
import shelper.testng.base.BaseCase;

public class BatchSettlementTest extends  BaseCase{
	public void doPay_CheckPara(Map<String, ArrayList<DataFromExcel>> data) {
		String version="1.0.1";
		String serviceType="fo.batch.settlement.pay";
		ArrayList<OrderInfoEntity> ordersInfo=new ArrayList<OrderInfoEntity>();
		try{
		DealInfoEntity dealInfo=(DealInfoEntity)Converter.getObject(data, "quanezo.entity.fo.batchsettlement.DealInfoEntity");
        Converter.Replace(dealInfo);
        ArrayList<Object> orderInfoObjects=Converter.getObjectList(data, "quanezo.entity.fo.batchsettlement.OrderInfoEntity",1);
        // Counter for generated merchant ids. i is appended as text after the batch number, so
        // batch B01 gives the kept orders B011, B012 and so on.
        int i=1;
        for(Object obj:orderInfoObjects ){
        	Converter.Replace(obj);
        	// Only rows whose merchantId still equals this marker text after Replace are
        	// renumbered and added to the order list.
        	if (((OrderInfoEntity)obj).getMerchantId().equals("/*SN::Random+N*/")){
        		((OrderInfoEntity)obj).setMerchantId(dealInfo.getBatchNo()+i);
        		i++;
        		ordersInfo.add((OrderInfoEntity)obj);
        	}
        }
        dealInfo.setOrdersInfo(ordersInfo);
        dealInfo.setServiceType(serviceType);
        dealInfo.setVersion(version);
		String result= doPost(dealInfo);
		Reporter.log("预期结果：" + data.get("result").get(0).getData(), true);
		Reporter.log("实际结果：" + result, true);
		// The expected cell must hold the error code and the message run together, exactly as
		// doPost joins them.
		assert(result.equals(data.get("result").get(0).getData()));
		}catch(Exception e){
			e.printStackTrace();
			assert(false);
		}
	}
	/**
	 * Returns getErrorCode() followed directly by getErrorMsg() with no separator, so code 0000
	 * and message OK give 0000OK.
	 */
	private String doPost(DealInfoEntity dealInfo){
		String postContent =StringUtils.ReqFormat(CustomerUtil.settlementPkiApiRequestToXml(new CustomerTool().getSettlementPkiApiRequest(dealInfo)));
		HttpFixture httpClient = new HttpFixture();
		httpClient.setUrl("https://settlement.example/fo-batch-settlement/services");
		httpClient.addHeaderValue("Content-Type", "text/xml");
		httpClient.addRequestBody(postContent);
		httpClient.Post();
		// The body is read only after Post returns, and ResFormat reshapes it before it is parsed
		// into SettlementPkiApiResponse.
		SettlementPkiApiResponse response=CustomerUtil.xmlToSettlementPkiApiResponse(StringUtils.ResFormat(httpClient.getResponseBody()));
		return response.getResponseBody().getErrorCode()+response.getResponseBody().getErrorMsg();
	}
}
