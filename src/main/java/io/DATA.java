/*
 * Loads the quiz settings and questions from parameters.xml and questions.xml in the working
 * directory, and writes them back. Constructing DATA parses both files through readXMLs and keeps
 * the result in the static allData. The static queries getQuestions, shuffleIsOn and
 * questionsPerRound read allData, so an instance must be built before any of them is called.
 * saveXMLs takes its content from GUI (getParameters and qbs) rather than from allData. It writes
 * the same element layout that readXMLs expects, so saved files can be read again by the next
 * construction.
 */
package io;

import gui.GUI;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DATA {
	
	/**
	 * Filled by readXMLs as {props, questions}. The constructor stores this same array object in
	 * allData.
	 */
	public Object[] output;
	
	/**
	 * Static so the query methods can reach it without an instance. It stays null until the first
	 * constructor runs, and saveXMLs does not refresh it.
	 */
	static Object[] allData;
	public String[] props;
	public Object[] questions;
	
	public DATA(){
		
		System.out.println("reading data ...");
		//Open XML's
		allData = readXMLs();
		// deepToString prints the nested props, question and answer arrays in full rather than as
		// object references.
		System.out.println(Arrays.deepToString(allData));
	}
	
	
	/**
	 * Returns {props, questions}. props is {shuffleSwitch value, fragenProRunde value} as strings.
	 * Each question is {kategorie, text, answers}, where answers is a 4x2 array of {text,
	 * korrekt}. Throws an IllegalStateException when either file is missing or can't be read.
	 */
	public Object[] readXMLs(){
		
		try {
			
			//Read parameters.xml
			File pfile = new File( new File(".").getCanonicalPath()+File.separator+"parameters.xml");
			DocumentBuilderFactory pdbf = DocumentBuilderFactory.newInstance();
			// Any DOCTYPE in the file makes parse throw. The exception is caught at the end of the
			// method and thrown on.
			pdbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		    DocumentBuilder pdb = pdbf.newDocumentBuilder();
			Document pdoc = pdb.parse(pfile);
			
			pdoc.getDocumentElement().normalize();
			
			NodeList nodes = pdoc.getElementsByTagName("shuffleSwitch");
			// Only the first shuffleSwitch element is used. If there is none, item(0) is null and
			// the cast call throws, which the catch below turns into the IllegalStateException.
			Node first = nodes.item(0);
			String s = ((Element)first).getAttribute("value");
			
			
			NodeList nodes2 = pdoc.getElementsByTagName("fragenProRunde");
			Node first2 = nodes2.item(0);
			String f = ((Element)first2).getAttribute("value");
			// Einlesen von Parametern fertig
			
			
			
			
			
			//Read questions.xml
			File qfile = new File( new File(".").getCanonicalPath()+File.separator+"questions.xml");
			DocumentBuilderFactory qdbf = DocumentBuilderFactory.newInstance();
			qdbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		    DocumentBuilder qdb = qdbf.newDocumentBuilder();
			Document qdoc = qdb.parse(qfile);
		
			qdoc.getDocumentElement().normalize();
			
			NodeList qdata = qdoc.getElementsByTagName("frage");
		
			output = new Object[2];
			
			
			props = new String[2];
			props[0] = s;
			props[1] = f;
			
			
			// Sized to the count of frage elements anywhere in the document, which
			// getElementsByTagName returns in document order. That order becomes the question
			// order.
			questions = new Object[qdata.getLength()];
			//for loop for every question object
			for (int i=0; i<qdata.getLength(); i++){
				Node fdata = qdata.item(i);
				String kategorie = ((Element)fdata).getAttribute("kategorie");
				String frage = ((Element)fdata).getAttribute("text");
		
				
				Element fdata2 = (Element)fdata;
				
				// This searches all descendants of this frage and keeps only the first four. With
				// fewer than four, item returns null, getAttribute throws, and the whole read
				// fails.
				NodeList adata = fdata2.getElementsByTagName("antwort");
				
				Element adata1 = (Element)adata.item(0);
				Element adata2 = (Element)adata.item(1);
				Element adata3 = (Element)adata.item(2);
				Element adata4 = (Element)adata.item(3);
				
				Object[][] antworten = new Object[][] {{adata1.getAttribute("text"),adata1.getAttribute("korrekt")},
													   {adata2.getAttribute("text"),adata2.getAttribute("korrekt")},
													   {adata3.getAttribute("text"),adata3.getAttribute("korrekt")},
													   {adata4.getAttribute("text"),adata4.getAttribute("korrekt")}};
				//neues Objekt wird gespeichert	
				Object[] fragenobjekt = new Object[] {kategorie, frage, antworten};
				questions[i]=fragenobjekt;
					
				
			}
			
			
		}catch (Exception e) { throw new IllegalStateException("could not read parameters.xml or questions.xml", e); }
		
		
		
		// Reached only when the try block completes, because the catch always throws.
		output[0]=props;
		output[1]=questions;
		
		return output;
		
	}
	
	///////////////////////////////////////////////
	///Querying data
	
	public static Object getQuestions(){
		// Throws a NullPointerException if no DATA has been constructed yet, since allData is
		// still null.
		return allData[1];
	}

	
	public static boolean shuffleIsOn(){
		boolean b;
		// Only the exact string "false" turns shuffling off. For example, "False" or "no" both
		// give true.
		if (((Object[])allData[0])[0].toString().equals("false")){b=false;}else{b=true;}
		return b;
	}
	
	public static int questionsPerRound(){
		int i;
		// Only the exact string "4" gives 4. Any other value, such as "5", "3" or "vier", gives 5.
		if (((Object[])allData[0])[1].toString().equals("4")){i=4;}else{i=5;};
		return i;
	}
	
	/**
	 * Overwrites both files in the working directory, parameters.xml first. If the questions step
	 * throws, the new parameters stay saved. Returns false, after printing the error, when a file
	 * can't be written.
	 */
	public static boolean saveXMLs(){
		try {
			//PARAMETERS XML
			DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
			DocumentBuilder parser = fact.newDocumentBuilder();
			
			//WURZEL
			Document doc = parser.newDocument();
			Node root = doc.createElement("parameters");
			doc.appendChild(root);
			
			Node shuffle = doc.createElement("shuffleSwitch");
			Attr v = doc.createAttribute("value");
			if (GUI.getParameters()[0]!="ja"){v.setValue("false");}else{v.setValue("true");};
			
			Attr kommentar = doc.createAttribute("kommentar");
			kommentar.setValue("kann true (zufall) oder false (kein zufall) sein");;
			
			NamedNodeMap attrs = shuffle.getAttributes();
			attrs.setNamedItem(kommentar);
			attrs.setNamedItem(v);
			root.appendChild(shuffle);
			
			
			///FRAGEN PRO RUNDE
			Node fpr = doc.createElement("fragenProRunde");
			Attr fpr_a = doc.createAttribute("value");
			// The value is written as the GUI supplies it, without checking. On reading,
			// questionsPerRound maps anything except "4" to 5.
			fpr_a.setValue(GUI.getParameters()[1]);;
			
			Attr fpr_b = doc.createAttribute("kommentar");
			fpr_b.setValue("kann nur 4 oder 5 sein");
			
			NamedNodeMap fpr_attr = fpr.getAttributes();
			fpr_attr.setNamedItem(fpr_b);
			fpr_attr.setNamedItem(fpr_a);
			root.appendChild(fpr);
			
			//Create File
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();
			// Without INDENT the whole document is written on a single line.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			
			DOMSource source = new DOMSource(doc);
			
			File file = new File( new File(".").getCanonicalPath()+File.separator+"parameters.xml");
			
			StreamResult result = new StreamResult(file);
			transformer.transform(source, result);

			///////////////////////
			//QUESTIONS XML FILE //            
			///////////////////////
			//WURZEL
			Document doc2 = parser.newDocument();
			Node root2 = doc2.createElement("fragen");
			doc2.appendChild(root2);
			
			// One frage element is written per GUI.qbs entry, in array order. This becomes the
			// question order when readXMLs reads the file back.
			for (int i=0;i<GUI.qbs.length;i++){
				
				//FRAGEN
				Node f = doc2.createElement("frage");
				Attr fkategorie = doc2.createAttribute("kategorie");
				fkategorie.setValue(GUI.qbs[i].getKategorie());
				Attr ftext = doc2.createAttribute("text");
				ftext.setValue(GUI.qbs[i].getFrage());
				NamedNodeMap fattr = f.getAttributes();
				fattr.setNamedItem(ftext);
				fattr.setNamedItem(fkategorie);
				root2.appendChild(f);
				
				//ANTWORTEN
				for (int j=0;j<4;j++){
					Node a = doc2.createElement("antwort");
					Attr atext = doc2.createAttribute("text");
					atext.setNodeValue(GUI.qbs[i].getAntwort()[j][0]);
					Attr akorrekt = doc2.createAttribute("korrekt");
					akorrekt.setNodeValue(GUI.qbs[i].getAntwort()[j][1]);
					
					NamedNodeMap aattr = a.getAttributes();
					aattr.setNamedItem(atext);
					aattr.setNamedItem(akorrekt);
					
					f.appendChild(a);
					
				}
				
			}
			
			
			//WRITE IN FILE
			TransformerFactory tFactory2 = TransformerFactory.newInstance();
			Transformer transformer2 = tFactory2.newTransformer();
			transformer2.setOutputProperty(OutputKeys.INDENT, "yes");
			
			DOMSource source2 = new DOMSource(doc2);
			
			File file2 = new File( new File(".").getCanonicalPath()+File.separator+"questions.xml");
			
			StreamResult result2 = new StreamResult(file2);
			transformer2.transform(source2, result2);
			return true;
			
			
			
			
			
		}
		catch(ParserConfigurationException pce) {
			pce.printStackTrace();
		}
		catch(TransformerConfigurationException tce) {
			tce.printStackTrace();
		}
		catch(TransformerException tse) {
			tse.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after one of the four caught checked exceptions. Unchecked exceptions are
		// not caught here and propagate to the caller instead of returning false.
		return false;
		
		
		
	}
	
	
	
}
