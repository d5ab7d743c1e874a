package com.lannotec.http.adapter;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class XmlHttpClientTest {
    @Test
    void aRequestThatCannotBeWrittenFailsWithRequestException() {
        assertThrows(RequestException.class, () -> new XmlHttpClient().sendRequest((SpellRequest) null));
    }
}
