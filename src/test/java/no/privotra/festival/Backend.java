package no.privotra.festival;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import no.privotra.festival.backend.BackendServer;

/**
 * Runs the backend stand-in on a free port with its sample data for one test, and points the
 * app at it.
 */
public class Backend extends ExternalResource {

    private static final File SAMPLE_DATA = new File("stubs/server/data").getAbsoluteFile();

    private File passwordFile;
    private BackendServer server;

    @Override
    protected void before() throws IOException {
        passwordFile = File.createTempFile("password", ".sha1");
        passwordFile.delete();
        serve(SAMPLE_DATA);
    }

    private void serve(File dataDir) throws IOException {
        server = new BackendServer(dataDir, passwordFile).start(0);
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
     * Serves the sample data with the program's two festival days moved to the given dates
     * (yyyy-MM-dd) from a new address, which the app takes at its next start.
     */
    public void moveProgramTo(String firstDay, String secondDay) throws IOException {
        File moved = Files.createTempDirectory("data").toFile();
        moved.deleteOnExit();
        for (File file : SAMPLE_DATA.listFiles()) {
            File link = new File(moved, file.getName());
            link.deleteOnExit();
            if (file.getName().equals("program.json")) {
                String program = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                Files.write(link.toPath(), program.replace("2026-07-17", firstDay)
                        .replace("2026-07-18", secondDay).getBytes(StandardCharsets.UTF_8));
            } else {
                Files.createSymbolicLink(link.toPath(), file.toPath());
            }
        }
        server.stop();
        serve(moved);
    }

    /**
     * Stops answering; the app's address still points here, so its calls fail.
     */
    public void stop() {
        server.stop();
    }
}
