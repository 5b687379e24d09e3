/*
 * Static helpers that copy files in three ways (one byte at a time, in buffered blocks, or line by
 * line), write and read lists through Java serialization, load properties from bundles, and read a
 * text file into a string. Streams the methods open are closed by try-with-resources, even on
 * failure. The argument checks are assert statements, so they run only when assertions are
 * enabled.
 */
package rsd.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public final class FileIOUtil {
	
	public static void copyFile(File src, File des) throws IOException {
		
		assert (src != null) : "Source File is null.";
		assert (des != null) : "Destination File is null."; 

		try (InputStream is = new FileInputStream(src);
				OutputStream os = new FileOutputStream(des);) {		
			int b;
			int bytesCopied = 0;
			// Reads one byte per call from an unbuffered stream; read returns -1 only at end of
			// file.
			while ((b = is.read()) != -1) {
				os.write(b);
				bytesCopied++;
			}
			System.out.println("bytes copied: " + bytesCopied);
		}
	}
	
	public static void copyFile(File src, File des, int buffSize) throws IOException {
		assert (src != null) : "Source File is null.";
		assert (des != null) : "Destination File is null.";
		assert (buffSize > 0) : "buffer size is 0 or negative";
		
		try (InputStream is = new BufferedInputStream(new FileInputStream(src));
				OutputStream os = new BufferedOutputStream(new FileOutputStream(des));) {		
			
			byte[] buffer = new byte[buffSize];
			int lengthRead;
			// Only the first lengthRead bytes are written, because the last read can fill the
			// buffer only partly. For example, 10 bytes with a 4-byte buffer are read as 4, 4 and
			// 2.
			while ((lengthRead = is.read(buffer)) > 0) {
				System.out.println("bytes: " + Arrays.toString(buffer));
				os.write(buffer, 0, lengthRead);
				os.flush();
			}
		}
	}
	
	/**
	 * Copies text line by line and writes the platform line separator after each line. The copy
	 * therefore ends with a separator even if the source did not, and each line is also added to
	 * list when list is not null.
	 */
	public static void copyFile(File src, File des, List<String> list) throws IOException {
		assert (src != null) : "Source File is null.";
		assert (des != null) : "Destination File is null.";
				
		try (BufferedReader reader = new BufferedReader(new FileReader(src));
				BufferedWriter writer = new BufferedWriter(new FileWriter(des));) {
			String str;
			while ((str = reader.readLine()) != null) {
				writer.write(str);
				writer.newLine();
				
				if (list != null) {
					list.add(str);
				}
			}			
		}		
	}

	/**
	 * Each inner list is written as its own object, so deserializeList reads them back one
	 * readObject call at a time.
	 */
	public static <T> void serializeList(File file, List<List<T>> lists) throws IOException {
		assert (file != null) : "Destination File is null.";
		assert (lists != null) : "List is null.";
				
		try (ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {			
			for (List<T> list : lists) {
				System.out.println("serializeList ... " + list);
				oos.writeObject(list);
			}			
		}		
	}
	
	@SuppressWarnings("unchecked")
	public static List<List<Object>> deserializeList(File file) throws IOException {
		assert (file != null) : "Destination File is null.";
		
		List<List<Object>> rootList = new ArrayList<>();		
		try {
			try (ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));) { 
				// reads until the end of the stream raises an exception
				while (true) {
					Object obj = ois.readObject();					
					System.out.println("FileIO what is object" + obj);
					try {
						// An object that is not a List fails this cast and is reported as an
						// IOException.
						rootList.add((List<Object>) obj);
					} catch (ClassCastException classEx) {
						throw new IOException(classEx);
					}					
				}
			}
		} catch (EOFException ex) {
		} catch (ClassNotFoundException ex) {
			throw new IOException(ex);
		}	
		return rootList;
	}
	/**
	 * Reads a properties file from a file-system path. Any error is swallowed, and whatever
	 * Properties has been filled so far, possibly empty, is returned.
	 */
	public static Properties getBundleProperties(String bundleName) {
		Properties props = new Properties();
		try (FileInputStream fis = new FileInputStream(bundleName)) {
			PropertyResourceBundle rb = new PropertyResourceBundle(fis);
			rb.keySet().stream().forEach(k -> props.put(k, rb.getString(k)));
		} catch (Exception ex) {}

		return props;

	}

	public static Properties getBundleProperties(String bundleName, Locale locale, boolean bPrint) {
		System.out.println("getBundleProperties ...");
		System.out.println("bundleName: " + bundleName);
		System.out.println("locale: " + locale);
		Properties props = new Properties();
		try {			
			// The bundle is looked up by base name and locale through ResourceBundle; failures are
			// printed, not thrown.
			ResourceBundle rb = ResourceBundle.getBundle(bundleName, locale);
			if (bPrint) {
				rb.keySet().stream()
				.map((k) -> "key: " + k + "\t value: " + rb.getString(k))
				.forEach(System.out::println);
			}
			rb.keySet().stream().forEach(k -> props.put(k, rb.getString(k)));
		} catch (Exception ex) {
			System.out.println(ex);
		}		
		return props;
	}

	public static String getFileContents(String fileStr) {
		StringBuffer sb = new StringBuffer();
		try {
			try (FileReader fr = new FileReader(new File(fileStr))) {
				try (BufferedReader br = new BufferedReader(fr);) {
					String line;					
					while ((line = br.readLine()) != null) {
						sb.append(line).append('\n');
					}
				}
			}			
		} catch (Exception ex) {
			System.out.println(ex);
			// On any error the text read so far is dropped and a fixed message is returned in its
			// place.
			sb.setLength(0);
			sb.append("Contents Not Foud");
		}
		return sb.toString();
	}
}
