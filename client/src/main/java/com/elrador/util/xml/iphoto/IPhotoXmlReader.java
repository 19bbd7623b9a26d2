/*
 * Counts the photos and albums in the iPhoto AlbumData.xml file found under the native photo
 * folders, through one shared instance. Either count getter calls parseXML while its count still
 * holds the -1 sentinel. parseXML finds the file and runs the SAX parser with a new
 * IPhotoXmlHandler. It copies both counts from the handler only when the handler ends the parse by
 * throwing FinishedProcessingException; parse and IO errors are logged and leave the counts as
 * they were.
 */
package com.elrador.util.xml.iphoto;

import com.elrador.os.NativeHelper;
import com.elrador.util.xml.FinishedProcessingException;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.SAXException;

public class IPhotoXmlReader {

	/**
	 * Built lazily by getInstance, whose synchronized modifier keeps concurrent first callers from
	 * building two parsers.
	 */
	private static IPhotoXmlReader _instance;
	private Log log = LogFactory.getLog(IPhotoXmlReader.class); 
	
	private SAXParser _parser;
	private long _photoCount;
	private long _albumCount;

	public static synchronized IPhotoXmlReader getInstance() throws ParserConfigurationException, SAXException
	{
		if( _instance == null )
			_instance = new IPhotoXmlReader();
		return _instance;
	}

	private IPhotoXmlReader() throws ParserConfigurationException, SAXException{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setValidating(false);
		// do not resolve external entities while reading the album file
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		_parser = factory.newSAXParser();
		// -1 means "not counted yet" and makes the next getter call parse.
		_photoCount = -1;
		_albumCount = -1;
	}

	public long getPhotoCount()
	{
		if (-1 == _photoCount) parseXML();
		
		// Clamps the sentinel, so a missing file or a failed parse reports 0, and the next call
		// parses again.
		return Math.max(0, _photoCount);
	}
	
	public long getAlbumCount()
	{
		if (-1 == _albumCount) parseXML();
		
		return Math.max(0, _albumCount);
	}
	
	public synchronized void parseXML()
	{
		IPhotoXmlHandler handler = new IPhotoXmlHandler();
		File iPhotoXmlFile = getIPhotoXmlFile();
		try {
			if (iPhotoXmlFile != null && iPhotoXmlFile.exists())
			{
				_parser.parse(iPhotoXmlFile, handler);
			}
		} catch (FinishedProcessingException e) {
			// This is the only place the counts are stored, so a parse that ends without this
			// exception leaves both at -1.
			_photoCount = handler.getPhotoCount();
			_albumCount = handler.getAlbumCount();
		} catch (SAXException e) {
			log.error("Error processing iPhoto Xml",e);
		} catch (IOException e) {
			log.error("Error processing iPhoto Xml",e);
		}
	}
	
	private File getIPhotoXmlFile()
	{
		File[] photoFolder = NativeHelper.getPhotoFolder();
		File file = null;
		for (File folder: photoFolder)
		{
			// The loop stops at the first candidate that exists. If none exists, the last folder's
			// candidate is returned, or null for an empty folder array, and parseXML's null and
			// exists checks screen both cases out.
			file = new File(new File(folder, "iPhoto Library"), "AlbumData.xml");
			if(file.exists())
				break;
		}
		return file;
	}

	
}
