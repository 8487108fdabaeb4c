/*
 * seal copies the batch and order fields by name into a settlement request whose header names
 * service fo.batch.settlement.<action>, version 1.0.1 and the time now, then marshals it with JAXB
 * and keeps that XML as the sealed data.
 */
package com.bill99.seashell.domain.service.apipki;

import com.bill99.schema.asap.data.SealedData;
import com.bill99.schema.commons.Version;
import com.bill99.schema.fo.commons.RequestHeader;
import com.bill99.schema.fo.settlement.SettlementBatchType;
import com.bill99.schema.fo.settlement.SettlementOrderType;
import com.bill99.schema.fo.settlement.SettlementPkiApiRequest;
import com.bill99.seashell.domain.dto.apipki.MassOutTrade;
import com.bill99.seashell.domain.dto.apipki.MassOutUploadResult;
import com.bill99.seashell.domain.dto.apipki.UploadOrderDto;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.xml.bind.JAXB;

/**
 * Stand-in for the platform's PKI seal tool: turns an uploaded batch into the settlement request
 * of the given action; the PKI signature itself is not rebuilt, the sealed data holds the XML.
 */
public class CustomerSealData {
	public SealedData seal(String action, MassOutUploadResult upload, MassOutTrade trade, String fileType) {
		Map<String, String> fields = upload.fields;
		SettlementBatchType batch = new SettlementBatchType();
		batch.batchNo = fields.get("batchId");
		batch.memberCode = fields.get("memberCode");
		batch.payerAcctCode = fields.get("payerAcctCode");
		batch.applyDate = fields.get("applyDate");
		batch.totalAmt = fields.get("totalAmt");
		batch.totalCnt = fields.get("totalCnt");
		batch.feeType = fields.get("feeType");
		batch.cur = fields.get("cur");
		for (UploadOrderDto dto : upload.getMassOutOrders()) {
			SettlementOrderType order = new SettlementOrderType();
			order.merchantId = dto.fields.get("merchantId");
			order.amt = dto.fields.get("amt");
			order.bank = dto.fields.get("bank");
			order.name = dto.fields.get("name");
			order.bankCardNo = dto.fields.get("bankCardNo");
			order.branchBank = dto.fields.get("branchBank");
			order.province = dto.fields.get("province");
			order.city = dto.fields.get("city");
			order.memo = dto.fields.get("memo");
			batch.orders.add(order);
		}
		Version version = new Version();
		version.setService("fo.batch.settlement." + action);
		version.setVersion("1.0.1");
		RequestHeader header = new RequestHeader();
		header.setVersion(version);
		header.setTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		SettlementPkiApiRequest request = new SettlementPkiApiRequest();
		request.requestHeader = header;
		request.requestBody = batch;
		StringWriter xml = new StringWriter();
		JAXB.marshal(request, xml);
		SealedData sealed = new SealedData();
		sealed.setOriginalData(xml.toString());
		return sealed;
	}
}
