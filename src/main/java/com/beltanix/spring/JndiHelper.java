/*
 * Builds a Spring JNDI factory bean for the given name, with resource-reference mode on so the
 * java:comp/env/ prefix is added when the name lacks one.
 */
package com.beltanix.spring;

import org.springframework.jndi.JndiObjectFactoryBean;

public class JndiHelper {

	private JndiHelper() {
	}

	public static JndiObjectFactoryBean createJndiObjectFactoryBean(final String jndiName) {
		JndiObjectFactoryBean jndiObjectFactoryBean = new JndiObjectFactoryBean();
		jndiObjectFactoryBean.setResourceRef(true);
		jndiObjectFactoryBean.setJndiName(jndiName);

		return jndiObjectFactoryBean;
	}

}
