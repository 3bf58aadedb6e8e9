package no.privotra.festival;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import no.privotra.festival.backend.BackendServer;

/**
 * Runs the backend stand-in on a free port with its sample data for one test, and points the
 * app at it.
 */
public class Backend extends ExternalResource {

    private File passwordFile;
    private BackendServer server;

    @Override
    protected void before() throws IOException {
        passwordFile = File.createTempFile("password", ".sha1");
        passwordFile.delete();
        server = new BackendServer(new File("stubs/server/data"), passwordFile).start(0);
        System.setProperty(Festival.BACKEND_PROPERTY, server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        passwordFile.delete();
        System.clearProperty(Festival.BACKEND_PROPERTY);
    }

    public BackendServer server() {
        return server;
    }

    public void storePasswordHash(String hash) throws IOException {
        FileWriter writer = new FileWriter(passwordFile);
        writer.write(hash);
        writer.close();
    }

    /**
     * Stops answering; the app's address still points here, so its calls fail.
     */
    public void stop() {
        server.stop();
    }
}
