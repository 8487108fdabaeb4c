/*
 * Answers each call in process: input beans become field maps for Rules, answer maps fill new
 * response beans, and any exception is wrapped in RemoteException.
 */
package billqa.tools.fo.apiclient;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import stage.Beans;
import stage.Rules;

/** Stand-in for the platform's BatchPayWS port: each call is answered by the stage's rules. */
public class BatchPayWS {
	public BankResponseBean[] bankPay(BankRequestBean[] inputs, String username, String ip) throws RemoteException {
		try {
			BankResponseBean[] results = new BankResponseBean[inputs.length];
			for (int i = 0; i < inputs.length; i++) {
				results[i] = Beans.fill(new BankResponseBean(), Rules.bankPay(username, Beans.fields(inputs[i])));
			}
			return results;
		} catch (Exception e) {
			throw new RemoteException("bankPay", e);
		}
	}

	public SimpleResponseBean[] simplePay(SimpleRequestBean[] inputs, String merchantId, String ip)
			throws RemoteException {
		try {
			SimpleResponseBean[] results = new SimpleResponseBean[inputs.length];
			for (int i = 0; i < inputs.length; i++) {
				results[i] = Beans.fill(new SimpleResponseBean(),
						Rules.simplePay(merchantId, inputs.length, Beans.fields(inputs[i])));
			}
			return results;
		} catch (Exception e) {
			throw new RemoteException("simplePay", e);
		}
	}

	public QueryResponseBean[] queryDeal(QueryRequestBean input, String userName, String ip) throws RemoteException {
		try {
			List<Map<String, String>> deals = Rules.queryDeal(userName, input.getDealBeginDate(),
					input.getDealEndDate(), input.getDealId(), input.getOrderId(), input.getQueryType());
			QueryResponseBean[] results = new QueryResponseBean[deals.size()];
			for (int i = 0; i < results.length; i++) {
				results[i] = Beans.fill(new QueryResponseBean(), deals.get(i));
			}
			return results;
		} catch (Exception e) {
			throw new RemoteException("queryDeal", e);
		}
	}
}
