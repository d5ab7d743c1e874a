package com.lannotec.callsite3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import org.junit.jupiter.api.Test;

class DeviceFingerprintTest {
    @Test
    void pathSegmentsAreResolvedInOrder() {
        File base = new File("work");
        assertEquals(new File(new File(new File(base, "res"), "values"), "strings.xml"),
                DeviceFingerprint.resolve(base, "res", "values", "strings.xml"));
    }
}
