/*
 * Downloads the festival map as a zipped KML archive and turns it into styles and placemarks.
 * getItems waits for the configured KML URL and unpacks the archive on the io scheduler. It then
 * parses the doc.kml entry into a DOM document, hands it to both parsers, and emits their results
 * as a pair. The remaining archive entries are kept as icon bytes that getMapIcon serves
 * afterwards.
 */
package no.privotra.festival.bl.map;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;
import javax.xml.parsers.ParserConfigurationException;

import no.privotra.festival.bl.config.FestivalConfigProvider;
import no.privotra.festival.bl.util.RxUtils;
import no.privotra.festival.bl.util.Tuple;
import no.privotra.festival.bl.util.XmlHelper;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class KmlItemsProvider {

	private OkHttpClient httpClient;
	private StylesParser stylesParser;
	private PlaceMarkParser placeMarkParser;
	private FestivalConfigProvider configProvider;
	/**
	 * Holds the archive entries other than doc.kml, keyed by their path inside the archive. It is
	 * null until getItems has unpacked once, and each later run replaces it wholesale.
	 */
	private Map<String, byte[]> mapIcons;

	@Inject
	public KmlItemsProvider(OkHttpClient httpClient, StylesParser stylesParser, PlaceMarkParser placeMarkParser, FestivalConfigProvider configProvider) {
		this.httpClient = httpClient;
		this.stylesParser = stylesParser;
		this.placeMarkParser = placeMarkParser;
		this.configProvider = configProvider;
	}

	public Observable<Tuple._2<Map<String,Style>, List<PlaceMark>>> getItems(){
		return configProvider.kmlUrl()
				.flatMap(new Func1<String, Observable<Document>>() {
					@Override
					public Observable<Document> call(final String kmlUrl) {
						return RxUtils.singleAction(new Callable<Document>() {
							@Override
							public Document call() throws Exception {
								Map<String, byte[]> data = unpack(kmlUrl);

								// The archive must hold an entry named exactly doc.kml at its
								// root; without it kmlBytes is null and building the input stream
								// fails.
								byte[] kmlBytes = data.get("doc.kml");
								data.remove("doc.kml");
								// Removing the KML first leaves only the icons, so getMapIcon
								// cannot return the document itself.
								mapIcons = data;
								return createDocument(new ByteArrayInputStream(kmlBytes));
							}
						}).subscribeOn(Schedulers.io());
					}
				})
				.map(new Func1<Document, Tuple._2<Map<String,Style>,List<PlaceMark>>>() {
					@Override
					public Tuple._2<Map<String,Style>, List<PlaceMark>> call(Document document) {
						return Tuple.make(stylesParser.parseStyles(document),
								placeMarkParser.parsePlaceMarks(document));
					}
				});
	}

	private Document createDocument(InputStream kmlStream) throws IOException, SAXException, ParserConfigurationException {
		return XmlHelper.openDocument(kmlStream);
	}

	private Map<String, byte[]> unpack(String kmlUrl) throws IOException {
		Map<String, byte[]> map = new HashMap<String, byte[]>();

		InputStream kmzStream = httpClient.newCall(new Request.Builder().url(kmlUrl).build()).execute().body().byteStream();
		ZipInputStream zis = new ZipInputStream(new BufferedInputStream(kmzStream));

		try {
			ZipEntry ze;
			// Each entry is copied in 1 KB chunks, and read returns -1 at the end of the current
			// entry, not the end of the archive. A repeated entry name overwrites the earlier
			// bytes.
			while ((ze = zis.getNextEntry()) != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int count;
				while ((count = zis.read(buffer)) != -1) {
					baos.write(buffer, 0, count);
				}
				String filename = ze.getName();
				byte[] bytes = baos.toByteArray();
				map.put(filename, bytes);
			}
		} finally {
			// Closing the zip stream also closes the response stream beneath it.
			zis.close();
		}

		return map;
	}

	public byte[] getMapIcon(String url) {
		return mapIcons.get(url);
	}
}
