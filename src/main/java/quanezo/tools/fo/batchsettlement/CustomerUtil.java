/*
 * Converts settlement messages to and from XML text with the JAXB convenience class, which binds
 * through the schema classes' own annotations; the two methods hold no state and can be used
 * independently.
 */
package quanezo.tools.fo.batchsettlement;

import com.bill99.schema.fo.settlement.SettlementPkiApiRequest;
import com.bill99.schema.fo.settlement.SettlementPkiApiResponse;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXB;

/**
 * 批量结算请求转XML，返回XML转对象
 */
public class CustomerUtil {

	public static String settlementPkiApiRequestToXml(SettlementPkiApiRequest request) {
		StringWriter xml = new StringWriter();
		// The default marshaller writes an XML declaration ahead of the root element.
		JAXB.marshal(request, xml);
		return xml.toString();
	}

	public static SettlementPkiApiResponse xmlToSettlementPkiApiResponse(String xml) {
		// JAXB's convenience methods report failures as the unchecked DataBindingException, not a
		// checked exception.
		return JAXB.unmarshal(new StringReader(xml), SettlementPkiApiResponse.class);
	}
}
