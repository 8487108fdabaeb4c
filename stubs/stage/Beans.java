package stage;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.LinkedHashMap;
import java.util.Map;

/** The stage's in-process clients: a bean's properties as the text fields the rules take, and back. */
public class Beans {
	public static Map<String, String> fields(Object bean) throws Exception {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
			Object value = p.getReadMethod().invoke(bean);
			fields.put(p.getName(), value == null ? null : String.valueOf(value));
		}
		return fields;
	}

	public static <T> T fill(T bean, Map<String, String> fields) throws Exception {
		for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
			String value = fields.get(p.getName());
			if (value != null && p.getWriteMethod() != null) {
				p.getWriteMethod().invoke(bean, p.getPropertyType() == double.class ? Double.valueOf(value) : value);
			}
		}
		return bean;
	}
}
