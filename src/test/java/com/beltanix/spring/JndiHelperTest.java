/*
 * Checks that JndiHelper builds a JndiObjectFactoryBean that, given only the short name, finds an
 * object bound under java:comp/env.
 */
package com.beltanix.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.jndi.JndiObjectFactoryBean;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

class JndiHelperTest {

    @Test
    void looksUpResourceRefNames() throws Exception {
        SimpleNamingContextBuilder builder = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
        try {
            builder.bind("java:comp/env/jdbc/data", "found");
            JndiObjectFactoryBean bean = JndiHelper.createJndiObjectFactoryBean("jdbc/data");
            bean.afterPropertiesSet();
            assertEquals("found", bean.getObject());
        } finally {
            // Deactivating in finally keeps the mock naming context from leaking into other tests
            // even when an assertion fails.
            builder.deactivate();
        }
    }
}
