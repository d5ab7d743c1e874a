package com.lannotec.http.adapter;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class XmlHttpClientTest {
    @Test
    void aRequestThatCannotBeWrittenFailsWithRequestException() {
        assertThrows(RequestException.class, () -> new XmlHttpClient().sendRequest((SpellRequest) null));
    }

    @Test
    void aClientForAnEnvironmentUsesTheSecureConnectionLikeTheDefaultOne() {
        assertTrue(new XmlHttpClient(Environment.DEFAULT).isSecure());
    }
}
