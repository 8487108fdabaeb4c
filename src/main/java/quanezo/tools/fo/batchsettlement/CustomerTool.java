/*
 * Turns a DealInfoEntity into a SettlementPkiApiRequest that CustomerUtil can marshal. The header
 * carries the service type, the version and a timestamp. The body carries the batch fields and one
 * order per entry of ordersInfo, in list order.
 */
package quanezo.tools.fo.batchsettlement;

import quanezo.entity.fo.batchsettlement.DealInfoEntity;
import quanezo.entity.fo.batchsettlement.OrderInfoEntity;

import com.bill99.schema.commons.Version;
import com.bill99.schema.fo.commons.RequestHeader;
import com.bill99.schema.fo.settlement.SettlementBatchType;
import com.bill99.schema.fo.settlement.SettlementOrderType;
import com.bill99.schema.fo.settlement.SettlementPkiApiRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 由批次数据组装批量结算请求：报文头为服务类型、版本和当前时间
 */
public class CustomerTool {

	/**
	 * Each call builds new schema objects and only reads the entity, so one entity can be sent
	 * more than once, each time with a fresh timestamp.
	 */
	public SettlementPkiApiRequest getSettlementPkiApiRequest(DealInfoEntity dealInfo) {
		Version version = new Version();
		version.setService(dealInfo.getServiceType());
		version.setVersion(dealInfo.getVersion());
		RequestHeader header = new RequestHeader();
		header.setVersion(version);
		// Local clock at build time as 14 zero-padded digits, year down to second; a new
		// SimpleDateFormat per call avoids sharing that non-thread-safe class.
		header.setTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));

		SettlementBatchType batch = new SettlementBatchType();
		// Batch fields are assigned straight onto the schema object without trimming or
		// validation, so an unset entity field stays null here.
		batch.batchNo = dealInfo.getBatchNo();
		batch.memberCode = dealInfo.getMemberCode();
		batch.payerAcctCode = dealInfo.getPayerAcctCode();
		batch.applyDate = dealInfo.getApplyDate();
		batch.totalAmt = dealInfo.getTotalAmt();
		batch.totalCnt = dealInfo.getTotalCnt();
		batch.feeType = dealInfo.getFeeType();
		batch.cur = dealInfo.getCur();
		// Throws NullPointerException when ordersInfo was never set; a list of two entries gives
		// two orders in the same order.
		for (OrderInfoEntity orderInfo : dealInfo.getOrdersInfo()) {
			SettlementOrderType order = new SettlementOrderType();
			order.merchantId = orderInfo.getMerchantId();
			order.amt = orderInfo.getAmt();
			order.bank = orderInfo.getBank();
			order.name = orderInfo.getName();
			order.bankCardNo = orderInfo.getBankCardNo();
			order.branchBank = orderInfo.getBranchBank();
			order.province = orderInfo.getProvince();
			order.city = orderInfo.getCity();
			order.memo = orderInfo.getMemo();
			batch.orders.add(order);
		}

		SettlementPkiApiRequest request = new SettlementPkiApiRequest();
		request.requestHeader = header;
		request.requestBody = batch;
		return request;
	}
}
