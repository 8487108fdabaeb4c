package com.bill99.seashell.domain.service.apipki;

import com.bill99.schema.asap.data.SealedData;
import com.bill99.schema.fo.settlement.SettlementPkiApiResponse;
import com.bill99.seashell.domain.dto.apipki.MassOutUploadResult;

import java.sql.SQLException;

/** Stand-in for the platform's PKI customer tool: applies a sealed batch through the web-service client. */
public class CustomerTool {
	public SettlementPkiApiResponse apply(SealedData sealed, FoApiPkiWSClient1 client, MassOutUploadResult upload,
			String selectType, String fileType) throws SQLException {
		return client.apply(sealed);
	}
}
