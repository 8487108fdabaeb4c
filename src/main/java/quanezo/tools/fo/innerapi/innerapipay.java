/*
 * Runs one InnerAPI pay: puts the amount and MAC on the request, sends it through the locator's
 * ApiPayForInner, prints the reply fields and returns the failure cause. It returns null when the
 * call failed or produced no response.
 */
package quanezo.tools.fo.innerapi;

import com.bill99.seashell.common.util.MD5Util;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * InnerAPI付款：调用一次付款接口，返回错误码
 */
public class innerapipay {

	public String dopay(ApiPayForInnerRequestBean request, String memberCode, String ip,
			String amount, String key, String mac) {
		// Must be integer text; "100.50" throws NumberFormatException before anything is sent.
		request.setAmount(Long.valueOf(amount));
		// The MAC must be set before payForInner runs, because payForInner reads it from the
		// request.
		request.setMac(sign(request, amount, key, mac));
		ApiPayForInnerResponseBean res = null;
		// RemoteException and ServiceException are printed and swallowed, which leaves res null
		// and leads to the null return below.
		try {
			res = new ApiPayForInnerServiceLocator().getApiPayForInner().payForInner(request, memberCode, ip);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		if (res == null) {
			System.out.println("返回为空!");
			return null;
		}
		System.out.println(" FailureCause = " + res.getFailureCause());
		System.out.println(" DealId = " + res.getDealId());
		System.out.println(" MerchantOrderId = " + res.getMerchantOrderId());
		System.out.println(" Amount = " + res.getAmount());
		return res.getFailureCause();
	}

	// mac为"生成"时自动计算签名，否则直接使用传入的值
	static String sign(ApiPayForInnerRequestBean request, String amount, String key, String mac) {
		// Only the exact text 生成 triggers signing; any other value is returned unchanged, which is
		// how RulesTest sends 生成X and expects the rejection code 1002.
		if (!mac.equals("生成")) {
			return mac;
		}
		StringBuffer combinestr = new StringBuffer();
		// Names and order are fixed. For example, order A1, payee P and amount 100 start
		// MerOrderId=A1&PayeeName=P and end &Amount=100&key=…; a null field is appended as the
		// text null.
		combinestr.append("MerOrderId=" + request.getMerchantOrderId());
		combinestr.append("&PayeeName=" + request.getPayeeName());
		combinestr.append("&PayeeContact=" + request.getPayeeContact());
		combinestr.append("&PayerName=" + request.getPayerName());
		combinestr.append("&PayerContact=" + request.getPayerContact());
		combinestr.append("&Amount=" + amount);
		combinestr.append("&key=" + key);
		// The MD5 hex digest is upper-cased, so the MAC contains only digits and A–F.
		return MD5Util.md5Hex(combinestr.toString()).toUpperCase();
	}
}
