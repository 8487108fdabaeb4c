package billqa.tools.fo.apiclient;

import com.bill99.seashell.common.util.MD5Util;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * Stand-in for the platform's simple pay helper: one simplePay through the BatchPayWS port; a mac
 * of "生成" is computed over credit contact + count + amount + order id + key.
 */
public class simplepayresult {
	public String dopay(SimpleRequestBean request, String userName, String ip, String key, String amount, String mac)
			throws RemoteException, ServiceException {
		if (mac.equals("生成")) {
			mac = MD5Util.md5Hex(request.getCreditContact() + "1" + amount + request.getOrderId() + key).toUpperCase();
		}
		request.setAmount(Double.parseDouble(amount));
		request.setMac(mac);
		SimpleResponseBean[] results = new BatchPayServiceLocator().getBatchPayWS().simplePay(
				new SimpleRequestBean[] { request }, userName, ip);
		return results[0].getFailureCause();
	}
}
