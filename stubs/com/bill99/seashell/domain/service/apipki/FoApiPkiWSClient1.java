package com.bill99.seashell.domain.service.apipki;

import com.bill99.schema.asap.data.SealedData;
import com.bill99.schema.fo.settlement.SettlementPkiApiRequest;
import com.bill99.schema.fo.settlement.SettlementPkiApiResponse;

import java.io.StringReader;
import java.sql.SQLException;

import javax.xml.bind.JAXB;

import stage.Rules;

/** Stand-in for the platform's PKI web-service client: hands the sealed request to the stage's rules in this process. */
public class FoApiPkiWSClient1 {
	public SettlementPkiApiResponse apply(SealedData sealed) throws SQLException {
		return Rules.settle(JAXB.unmarshal(new StringReader(sealed.getOriginalData()), SettlementPkiApiRequest.class));
	}
}
