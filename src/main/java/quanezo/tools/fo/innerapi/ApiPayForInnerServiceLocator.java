/*
 * Builds a new ApiPayForInner on each call, looking up the fo.innerapi.url setting again every
 * time.
 */
package quanezo.tools.fo.innerapi;

import javax.xml.rpc.ServiceException;

import shelper.environment.Environment;

/**
 * InnerAPI服务对象：地址取自环境配置 fo.innerapi.url
 */
public class ApiPayForInnerServiceLocator {

	public ApiPayForInner getApiPayForInner() throws ServiceException {
		return new ApiPayForInner(Environment.get("fo.innerapi.url"));
	}
}
