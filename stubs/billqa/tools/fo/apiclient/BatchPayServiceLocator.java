package billqa.tools.fo.apiclient;

import javax.xml.rpc.ServiceException;

/** Stand-in for the platform's BatchPayWS service locator: its port asks the stage's rules in this process. */
public class BatchPayServiceLocator {
	public BatchPayWS getBatchPayWS() throws ServiceException {
		return new BatchPayWS();
	}
}
