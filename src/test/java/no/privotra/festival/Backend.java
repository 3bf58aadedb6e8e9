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
        String program = new String(Files.readAllBytes(new File(SAMPLE_DATA, "program.json").toPath()),
                StandardCharsets.UTF_8);
        serveChanged("program.json",
                program.replace("2026-07-17", firstDay).replace("2026-07-18", secondDay));
    }

    /**
     * Serves the sample data with the given KML as the map's only file, like moveProgramTo.
     */
    public void serveMap(String kml) throws IOException {
        serveChanged("kmz/doc.kml", kml);
    }

    /** Serves the sample data with the top-level entry that holds {@code path} replaced by {@code text} there. */
    private void serveChanged(String path, String text) throws IOException {
        File changed = Files.createTempDirectory("data").toFile();
        changed.deleteOnExit();
        for (File file : SAMPLE_DATA.listFiles()) {
            if (!file.getName().equals(path.split("/")[0])) {
                File link = new File(changed, file.getName());
                link.deleteOnExit();
                Files.createSymbolicLink(link.toPath(), file.toPath());
            }
        }
        File target = new File(changed, path);
        target.getParentFile().mkdirs();
        target.getParentFile().deleteOnExit();
        target.deleteOnExit();
        Files.write(target.toPath(), text.getBytes(StandardCharsets.UTF_8));
        server.stop();
        serve(changed);
    }

    /**
     * Stops answering; the app's address still points here, so its calls fail.
     */
    public void stop() {
        server.stop();
    }
}
