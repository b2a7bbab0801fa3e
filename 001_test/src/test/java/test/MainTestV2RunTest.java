/*
 * Runs MainTestV2.main once against a PlatformStandIn server. It checks each of the five V2
 * updates and the pushed result through the names the server holds them under, and stops the
 * server in finally so a failed assertion does not leave it listening.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.jupiter.api.Test;

import platform.PlatformStandIn;

class MainTestV2RunTest {
    @Test
    void mainSendsItsFiveUpdatesAndAResultForTheTaskItGot() throws IOException {
        PlatformStandIn standIn = PlatformStandIn.start(0, "../stubs/tasks.json");
        System.setProperty("quantum.url", "http://localhost:" + standIn.port());
        try {
            MainTestV2.main(new String[0]);
            // Held names carry the data's own fields: 314 is the qubit of the fidelity and
            // parameter updates, and 314-314 is the q1-q2 pair.
            assertEquals("[\"test\",\"oneQGates\"]", held(standIn, "systemConfig").get("oneQGates").toString());
            assertEquals("ACTIVE", held(standIn, "systemStatus").get("status").getAsString());
            assertEquals(3.14f, held(standIn, "oneQGateFidelities 314").get("h").getAsFloat());
            assertEquals("[3.14]", held(standIn, "qubitParameters 314").get("readoutFidelity").toString());
            assertEquals(314f, held(standIn, "twoQGateFidelity 314-314").get("cz").getAsFloat());
            assertEquals(16, held(standIn, "result v2-1").getAsJsonArray("result").size());
        } finally {
            standIn.stop();
        }
    }

    private static JsonObject held(PlatformStandIn standIn, String name) {
        return standIn.held(name).getAsJsonObject();
    }
}
