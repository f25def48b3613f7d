/*
 * Reads and writes the workbook part of a spreadsheet package, either as the XML workbook.xml or
 * as the binary workbook.bin record stream, chosen by the compressed/binary flag. On reading,
 * sheet entries are resolved through the relationships to create worksheets or chart sheets on the
 * ExcelDocument, and their part targets are collected for later loading. Protection, file sharing,
 * calculation settings, external references, defined names and pivot caches are also read. Binary
 * records that are not rebuilt on save stay in this object's record list, while pivot cache ids
 * stay in a map, so a later write can emit them again. findSheetPath answers a lighter question,
 * which part holds one named or active sheet, by scanning the same workbook part. Writing rebuilds
 * the sheet list, relationships, names and settings from the document, then emits XML elements in
 * order or serializes every record with a variable-length size prefix.
 */
package ObnoTec.styles2;

import ObnoTec.ExcelChartSheet;
import ObnoTec.ExcelDocument;
import ObnoTec.ExcelName;
import ObnoTec.ExcelOptions;
import ObnoTec.ExcelSheet;
import ObnoTec.ExcelWorksheet;
import ObnoTec.ExternalLinks;
import ObnoTec.Formula;
import ObnoTec.Util.Conversion.ByteConversion;
import ObnoTec.Util.Conversion.HtmlTextParser;
import ObnoTec.Util.List;
import ObnoTec.Util.Objects.Internal.ObjectMap;
import ObnoTec.Util.crypto.PasswordHasher;
import ObnoTec.Util.Errors.ErrorReporter;
import ObnoTec.Util.io.BiffStreamReader;
import ObnoTec.Util.io.BiffStreamWriter;
import ObnoTec.Util.xml.XmlHelper;
import ObnoTec.Util.xml.XmlWriter;
import ObnoTec.biff.BiffRecord;
import ObnoTec.biff.BiffSheet;
import ObnoTec.biff.CodeNameRecord;
import ObnoTec.biff.DefaultBiffSheet;
import ObnoTec.biff.PasswordRecord;
import ObnoTec.biff.RecordList;
import ObnoTec.biff.records.BookViews;
import ObnoTec.biff.records.BookViewsEnd;
import ObnoTec.biff.records.CalcPr;
import ObnoTec.biff.records.DefinedName;
import ObnoTec.biff.records.ExternalReference;
import ObnoTec.biff.records.FileSharing;
import ObnoTec.biff.records.FileVersion;
import ObnoTec.biff.records.PivotCache;
import ObnoTec.biff.records.PivotCacheEnd;
import ObnoTec.biff.records.PivotCaches;
import ObnoTec.biff.records.PivotCachesEnd;
import ObnoTec.biff.records.RecordFactory;
import ObnoTec.biff.records.Sheet;
import ObnoTec.biff.records.Sheets;
import ObnoTec.biff.records.SheetsEnd;
import ObnoTec.biff.records.Workbook;
import ObnoTec.biff.records.WorkbookEnd;
import ObnoTec.biff.records.WorkbookPr;
import ObnoTec.biff.records.WorkbookProtection;
import ObnoTec.biff.records.WorkbookView;
import ObnoTec.chart.WorkbookNames;
import ObnoTec.formula.CellRange;
import ObnoTec.formula.FunctionNode;
import ObnoTec.formula.MatrixValue;
import ObnoTec.formula.Value;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Two record lists are in play: the one inherited and reached through biffList(), which holds
 * binary workbook records kept for rewriting, and the DefaultBiffSheet passed to the read and
 * write methods, whose list carries the code name and password hash records shared between both
 * formats.
 */
public class BiffContext extends BiffSheet {
	
	/** The base directory. */
	String baseDirectory = System.getProperty("user.dir");

	/**
	 * One helper is shared by every XML parse and attribute lookup in this class.
	 */
	private XmlHelper xmlHelper = new XmlHelper();
	
        
	/** The relationships. */
	private RelationshipsIO relationships;

	/**
	 * Maps a pivot cache id string to the relationship string read with it; filled by
	 * registerPivotCache during either read path and walked in insertion order by both writers.
	 */
	private ObjectMap pivotCaches = new ObjectMap();


	/**
	 * Instantiates a new context.
	 */
	public BiffContext() {
		// The no-argument constructor starts from the default record skeleton, so a binary write
		// has records to fill even when nothing was read.
		this.PopulateSheet();
	}

	/**
	 * Instantiates a new context.
	 * 
	 * @param baseDirectory
	 *            the base directory
	 */
	public BiffContext(String baseDirectory) {
		// This constructor does not build the skeleton; writeBiffWorkbook calls PopulateSheet
		// itself when it finds the record list empty.
		this.baseDirectory = baseDirectory;
	}

	@Override
	public void PopulateSheet() {

                // Appends a minimal binary workbook: begin/end markers around the file version,
                // properties, book views and sheets blocks, then calculation properties. Writers
                // later look records up by id and insert into this list rather than appending, so
                // this order fixes where sheets, names and settings land.
                BiffRecord biffRecord;

                Workbook workbook = new Workbook(true);
                lBIFFList.addElement(workbook);
                
                FileVersion fileVer = new FileVersion(true);
                lBIFFList.addElement(fileVer);
                
                WorkbookPr wrkbookpr = new WorkbookPr(true);
                lBIFFList.addElement(wrkbookpr);

                BookViews bookviews = new BookViews(true);
                lBIFFList.addElement(bookviews);

                WorkbookView wrkbookview = new WorkbookView(true);
                lBIFFList.addElement(wrkbookview);

                BookViewsEnd bookviewsend = new BookViewsEnd(true);
                lBIFFList.addElement(bookviewsend);

                Sheets sh = new Sheets(true);
                lBIFFList.addElement(sh);

                SheetsEnd sheetsEnd = new SheetsEnd(true);
                lBIFFList.addElement(sheetsEnd);
                
                CalcPr calpr = new CalcPr(true);
                lBIFFList.addElement(calpr);

                
                // Records 410 and 411 have no typed class here; each is added as a plain
                // BiffRecord with a one-element data array.
                biffRecord = new BiffRecord();
                biffRecord.setRecordId(410);
                biffRecord.setData(new short[1]);
                lBIFFList.addElement(biffRecord);


                biffRecord = new BiffRecord();
                biffRecord.setRecordId(411);
                biffRecord.setData(new short[1]);
                lBIFFList.addElement(biffRecord);
                
                
                // The workbook end record is appended last so that it closes the stream.
                WorkbookEnd workbookend = new WorkbookEnd(true);
                lBIFFList.addElement(workbookend);

	}

	/**
	 * Sets the relationships.
	 * 
	 * @param rels
	 *            the new relationships
	 */
	public void setRelationships(RelationshipsIO rels) {
		// Only stored here; the read and write methods take their relationships as a parameter
		// instead of using this field.
		this.relationships = rels;
	}

	/**
	 * Gets the relationships.
	 * 
	 * @return the relationships
	 */
	public RelationshipsIO getRelationships() {
		return this.relationships;
	}

	/**
	 * Opens path + rootPath + "workbook.bin" or "workbook.xml" and hands the stream to the
	 * matching reader. Any exception, including a missing file or a thrown password mismatch, is
	 * reported and turns the result into false. definedNamesRecords is only filled on the binary
	 * path; XML names are applied directly.
	 */
	public boolean readWorkbook(String path, String rootPath, ExcelDocument exDoc, DefaultBiffSheet biffSheet, RelationshipsIO rels, List sheetsPaths, List definedNamesRecords, List externalLinkPaths, boolean isCompressed) {

		boolean bRead = true;
		FileInputStream fis = null;
		try {
			// read file based on isCompressed option
			fis = new FileInputStream(path + rootPath + "workbook"+ (isCompressed?".bin":".xml"));
			if (isCompressed) {
				// -------------------------------------------------------------------------------------------------
				// BINARY
				bRead = this.readBiffWorkbook(fis, path, rootPath, exDoc, biffSheet, rels, sheetsPaths, definedNamesRecords, externalLinkPaths);
			} else {
				// -------------------------------------------------------------------------------------------------
				// XML
				bRead = this.readXmlWorkbook(fis, path, rootPath, exDoc, biffSheet, rels, sheetsPaths, externalLinkPaths);
			}

		} catch (Exception e) {
			// Exceptions thrown by the inner readers, such as an invalid sheet part or a wrong
			// modify password, end up here.
			ErrorReporter.report(e);
			bRead = false;
		}
		return bRead;

	}

	/**
	 * Parses the whole workbook part into a DOM and then walks it in this order: sheets, file
	 * sharing, protection, view, calculation properties, external references, defined names, code
	 * name and pivot caches. Per-sheet errors are not caught here, so the first failure aborts the
	 * rest and readWorkbook returns false.
	 */
	private boolean readXmlWorkbook(FileInputStream fis, String path, String rootPath, ExcelDocument exDoc, DefaultBiffSheet biffSheet, RelationshipsIO rels, List sheetsPaths, List externalLinkPaths) throws Exception {

		// -------------------------------------------------------------------------------------------------
		// XML
		Document doc = null;
		try {
			// parse the workbook part from the fis stream into a
			// Document
			doc = xmlHelper.parseStream(fis);
			// The stream is closed as soon as the DOM is built, since everything after this reads
			// only from the Document.
			fis.close();
			System.gc();
		} catch (Exception exception) {
			ErrorReporter.report(exception);
			return false;
		}

		// get the nodes
		NodeList nlSheets = doc.getElementsByTagName("sheet");
		// Sheets are created in document order, so a sheet's index on the ExcelDocument matches
		// its position among the accepted sheet entries.
		int numbOfSheets = nlSheets.getLength();

		for (int sheetCount = 0; sheetCount < numbOfSheets; sheetCount++) {
			boolean isHidden = false;
			Node node = nlSheets.item(sheetCount);
			if (node instanceof Element) {
				Element sheetElement = (Element) node;
				// Every sheet element is expected to carry r:id; getNamedItem returns null without
				// it and the call chain throws.
				String id = sheetElement.getAttributes().getNamedItem("r:id").getNodeValue();

				// look up the relationship of the sheet
				Relationship rel = rels.findById(id);

				// create the workSheet or chart by type
				
				if(xmlHelper.hasAttribute(sheetElement, "state")){
					if(xmlHelper.getAttribute(sheetElement, "state").equals("hidden")){
						isHidden = true;
					}
				}
				
				// Only chartsheet and worksheet relationship types create a sheet; an entry of any
				// other type is skipped and adds no path, keeping sheetsPaths aligned with the
				// sheets actually added.
				if (rel.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet")) {

					// The resolved target must lie inside the package folder, otherwise reading
					// stops with an exception instead of later opening a file outside it.
					if (!isInsideFolder(path, path + rootPath + rel.getTarget())) {
						throw new Exception("Invalid sheet part: " + rel.getTarget());
					}
					ExcelChartSheet sheet = new ExcelChartSheet(sheetElement.getAttributes().getNamedItem("name").getNodeValue());
					sheet.setHidden(isHidden);
					exDoc.easy_addChart(sheet);

					// The relative target, not the resolved path, is stored; callers load sheet
					// parts from sheetsPaths by position.
					sheetsPaths.addElement(rel.getTarget());

				} else if (rel.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet")) {

					if (!isInsideFolder(path, path + rootPath + rel.getTarget())) {
						throw new Exception("Invalid sheet part: " + rel.getTarget());
					}
					ExcelWorksheet sheet = new ExcelWorksheet(sheetElement.getAttributes().getNamedItem("name").getNodeValue());
					sheet.setHidden(isHidden);
					exDoc.easy_addWorksheet(sheet);
					

					sheetsPaths.addElement(rel.getTarget());

				}

			}
		}

		// read file sharing
		NodeList fileSharingNodes = doc.getElementsByTagName("fileSharing");
		// A fileSharing element means the workbook asks for a password to modify it. Without a
		// supplied password the load continues with only a console warning; with one, its hash
		// must match.
		if(fileSharingNodes.getLength()!=0){
			Element fileSharing = (Element) fileSharingNodes.item(0);
			String pass = exDoc.easy_getOptions().getPasswordToModify();
			if(pass==null || pass.length() == 0){
				if (ExcelOptions.DisplayErrors()) {
					System.out.println("Warning! You need to supply a password for modyfing the document. The document was loaded in read-only mode. The previous password will be lost!");
				}
			}else{
				// reservationPassword is stored as hexadecimal, so it is parsed with radix 16
				// before comparing it to the hash of the supplied password.
				int modifyPasswordHash = Integer.parseInt(xmlHelper.getAttribute(fileSharing, "reservationPassword"), 16);
				if(modifyPasswordHash != PasswordHasher.hash(pass)){
					if (ExcelOptions.DisplayErrors()) {
						System.out.println("The password supplied for modifying the document is not corect!");
					}
					// A mismatch aborts the whole read; readWorkbook catches it and returns false.
					throw new Exception("The password supplied for modifying the document is not corect!");
				}
			}
		}
		
		// read workbook protection
		NodeList workbookProtectionNodes = doc.getElementsByTagName("workbookProtection");
		// Only the first workbookProtection element is used; a lock attribute counts as set only
		// when its value is exactly "1".
		if (workbookProtectionNodes.getLength() != 0) {
			Element workbookProtection = (Element) workbookProtectionNodes.item(0);
			boolean lockStructure = false;
			if (xmlHelper.hasAttribute(workbookProtection, "lockStructure"))
				lockStructure = xmlHelper.getAttribute(workbookProtection, "lockStructure").equals("1");
			boolean lockWindows = false;
			if (xmlHelper.hasAttribute(workbookProtection, "lockWindows"))
				lockWindows = xmlHelper.getAttribute(workbookProtection, "lockWindows").equals("1");
			// Protection is applied with an empty password because only the stored hash is
			// available; the hash is kept separately below.
			exDoc.setWorkbookProtection(lockStructure, lockWindows, "");
			if (xmlHelper.hasAttribute(workbookProtection, "workbookPassword")) {
				int passwordHash = Integer.parseInt(xmlHelper.getAttribute(workbookProtection, "workbookPassword"), 16);
				// The hash goes into record 19 of the shared DefaultBiffSheet list, creating that
				// record if absent, so both writers can emit it unchanged later.
				PasswordRecord pass = (PasswordRecord) biffSheet.biffList().findRecord(19);
				if (pass == null){
					pass = new PasswordRecord(true);
					biffSheet.biffList().insertRecord(pass);
				}
				pass.setPasswordHash(passwordHash);
				// Encryption options are changed only when the encryption type is still 0, leaving
				// any type set earlier untouched.
				if(exDoc.easy_getOptions().getEncryptionType()==0){
					exDoc.easy_getOptions().setEncryptionOptions(2,"");
				}
			}
		}

		// get the workbook view
		Element workbookView = (Element) doc.getElementsByTagName("workbookView").item(0);

		// activeTab is a zero-based index into the sheet list read above.
		if (xmlHelper.hasAttribute(workbookView, "activeTab")) {
			int activeSheet = Integer.parseInt(xmlHelper.getAttribute(workbookView, "activeTab"));
			exDoc.setCurrentSheet(activeSheet);
		}

		// ReadCalculationProperties
		Element workbookCalculationProperties = (Element) doc.getElementsByTagName("calcPr").item(0);

		// Reference style is changed only when refMode is present; without it the option keeps its
		// current value.
		if (xmlHelper.hasAttribute(workbookCalculationProperties, "refMode")) {
			if (xmlHelper.getAttribute(workbookCalculationProperties, "refMode").equals("R1C1"))
				exDoc.easy_getOptions().setR1C1ReferenceStyle(true);
			else
				exDoc.easy_getOptions().setR1C1ReferenceStyle(false);
		}
		
		// Defaults of false, 100 iterations and 0.001 apply when attributes are missing;
		// writeXmlWorkbook omits iterateCount and iterateDelta when they equal these same values,
		// so they survive a round trip.
		boolean iterative_calculation = false;
		if (xmlHelper.hasAttribute(workbookCalculationProperties, "iterate")){
			if(xmlHelper.getAttribute(workbookCalculationProperties, "iterate").equals("1")){
				iterative_calculation = true;
			}
		}
		int maximum_iterations = 100;
		if (xmlHelper.hasAttribute(workbookCalculationProperties, "iterateCount")){
			maximum_iterations = Integer.parseInt(xmlHelper.getAttribute(workbookCalculationProperties, "iterateCount"));
		}
		double maximum_changes = 0.001d;
		if(xmlHelper.hasAttribute(workbookCalculationProperties, "iterateDelta")){
			maximum_changes = HtmlTextParser.parseDouble(xmlHelper.getAttribute(workbookCalculationProperties, "iterateDelta"));
		}
		exDoc.easy_getOptions().setIterativeCalculation(iterative_calculation, maximum_iterations, maximum_changes);
		
		// ReadExternalReferences
		readExternalReferences(doc, path, rootPath, rels, exDoc.getExternalLinks(), externalLinkPaths);

		// External references are read first on purpose: readXmlDefinedNames replaces bracketed
		// indexes like [1] with entries from exDoc.getExternalLinks(), which that call fills.
		readXmlDefinedNames(doc, exDoc);

                
		// read workbookPr
		Element workbookPr = (Element) doc.getElementsByTagName("workbookPr").item(0);
		// The code name becomes a CodeNameRecord inserted just before the last record of the
		// shared list; both writers find it again by id 442.
		if(xmlHelper.hasAttribute(workbookPr, "codeName")){
			CodeNameRecord code = new CodeNameRecord(true);
			code.setName(xmlHelper.getAttribute(workbookPr, "codeName"));
			biffSheet.biffList().insertElementAt(code, biffSheet.biffList().size()-1);
		}
		
		
		// Read Pivot cache
		NodeList nlPivotCaches = doc.getElementsByTagName("pivotCache");
		// Each cache id is stored with the target of the relationship named by its r:id; a missing
		// relationship makes findById's result null and aborts the read.
		for (int counter = 0; counter < nlPivotCaches.getLength(); counter++) {
			Element pivotCache = (Element) nlPivotCaches.item(counter);
			registerPivotCache(xmlHelper.getAttribute(pivotCache, "cacheId"), rels.findById(xmlHelper.getAttribute(pivotCache, "r:id")).getTarget());
		}

		return true;
	}

	/**
	 * A repeated id goes through ObjectMap.put with the same key.
	 */
	public void registerPivotCache(String id, String relationship) {
		pivotCaches.put(id, relationship);
	}

	/**
	 * Returns the live map, so callers see and can change the same entries that the writers emit.
	 */
	public ObjectMap getPivotCaches() {
		return pivotCaches;
	}
	
	/**
	 * Reads records until the stream reader returns -1. Records rebuilt on save, such as sheets,
	 * calculation properties, pivot caches, protection and file sharing, are consumed into the
	 * document. Records kept for rewriting are appended to this object's list, and defined names
	 * are handed back for readBiffDefinedNames. An exception inside one record's handling is
	 * reported and reading moves on, while a stream error aborts with false.
	 */
	private boolean readBiffWorkbook(FileInputStream fis, String path, String rootPath, ExcelDocument exDoc, DefaultBiffSheet biffSheet, RelationshipsIO rels, List sheetsPaths, List definedNamesRecords, List externalLinkPaths) {

		// ---------------------------------------------------------------------
		// BINARY
		BiffRecord biffRecord = null;
		short[] data = null;
		// Starts at a value other than -1 so the loop body runs at least once.
		int id = -2147483647;
		boolean skipRead = false;

		ExcelSheet exSheet = null;

		BiffStreamReader biffStreamReader = new BiffStreamReader(fis);

		try {
			while (id != -1) {
				// read the header of the biff file
				if (!skipRead) {
					id = biffStreamReader.read();
					// A record id byte with bit 0x80 set is followed by a second id byte; both are
					// combined into one id, mirroring writeBiffWorkbook, which writes two id bytes
					// for ids of 0x0100 and up.
					if ((id & 0x0080) != 0) {
						// this means that the next two bytes stretch the id
						// to 16 bits
						short[] shortDt = new short[2];
						shortDt[0] = (short) id;
						shortDt[1] = (short) biffStreamReader.read();
						id = ByteConversion.getInteger(shortDt);
					}
				}
				skipRead = false;
				// if not at the end of the stream
				if (id != -1) {
					// read the data in a short array of bytes
					data = new short[ByteConversion.getBIFF12DataLength(biffStreamReader)];

					// The length has already been consumed by getBIFF12DataLength, so this reads
					// exactly the record body and leaves the stream at the next record header.
					biffStreamReader.readInto(data);

					// create a biff record from the data
					biffRecord = RecordFactory.create(id);

					// Ids the factory does not know still keep their id and data, so the default
					// branch can store them and the writer can emit them unchanged.
					if (biffRecord == null) {
						// this is an unknown BIFF record
						biffRecord = new BiffRecord();
						biffRecord.setRecordId(id);
					}
					biffRecord.setData(data);
					// treat different cases for the records

					try {
						// Cases that break without adding to biffList() drop the record on
						// purpose, because the writer recreates those records from the document;
						// adding them too would duplicate them.
						switch (biffRecord.getRecordId()) {
						case 39: // defined name
							// Names are only collected here; they are resolved after all sheets
							// exist, because readBiffDefinedNames attaches names to sheets by
							// index.
							definedNamesRecords.addElement(biffRecord);
							break;

						case 739: { // external reference
							// The record's reference is a relationship id; its target with the
							// "externalLinks/" prefix removed is the file name inside the
							// externalLinks folder, which must resolve inside the package before
							// it is read.
							ExternalReference externalReference = (ExternalReference) biffRecord;
							Relationship currentRel = rels.findById(externalReference.getReference());
							String linkName = currentRel.getTarget().replaceAll("externalLinks/", "");
							if (!isInsideFolder(path, new File(path + rootPath + "externalLinks", linkName).getPath())) {
								throw new Exception("Invalid external link part: " + currentRel.getTarget());
							}
 							new ExternalLinkReader().read(path + rootPath + "externalLinks",rootPath,linkName,exDoc.getExternalLinks(),externalLinkPaths,true);
							biffList().addElement(biffRecord);
						}
							break;

						case 741:
							// For this record an empty entry is appended to externalLinkPaths and
							// the record itself is kept for rewriting.
							externalLinkPaths.addElement("");
							biffList().addElement(biffRecord);
							break;
						case 409: { // workbook properties
							// Only a non-empty code name produces a CodeNameRecord; the workbook
							// properties record itself is dropped, and writeBiffWorkbook rebuilds
							// it when a code name or custom theme needs it.
							WorkbookPr workbookPr = (WorkbookPr) biffRecord;
							String codeName = workbookPr.getCodeName();
							if(codeName.length()!= 0){
								CodeNameRecord code = new CodeNameRecord(true);
								code.setName(codeName);
								biffSheet.biffList().insertElementAt(code, biffSheet.biffList().size()-1);
							}
							break;
						}
						case 412: { // sheet
							// parse the sheet
							Sheet sheet = (Sheet) biffRecord;
							// The sheet's relationship id selects its target and type; as in the
							// XML reader, a target outside the package folder aborts the whole
							// read through the outer catch.
							Relationship currentRel = rels.findById(sheet.getRelId());
							if (!isInsideFolder(path, path + rootPath + currentRel.getTarget())) {
								throw new Exception("Invalid sheet part: " + currentRel.getTarget());
							}
							// create the workSheet or chart by type
							if (currentRel.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet")) {
								exSheet = new ExcelChartSheet(sheet.getName());
								exDoc.easy_addChart((ExcelChartSheet) exSheet);
							} else if (currentRel.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet")) {
								exSheet = new ExcelWorksheet(sheet.getName());
								exDoc.easy_addWorksheet((ExcelWorksheet) exSheet);
							}
							
							sheetsPaths.addElement(currentRel.getTarget());
							//
							boolean isHidden;
							// State 0 means visible; any other value marks the sheet hidden.
							if(sheet.getState()==0l){
								isHidden = false;
							}else{
								isHidden = true;
							}
							exSheet.setHidden(isHidden);
							break;
						}
						case 413: { // calculation properties
							CalcPr workbookCalcPr = (CalcPr) biffRecord;
							// The binary writer stores the same two options back into
							// isRecalcEnabled and calcId, so the mapping here and in
							// writeBiffWorkbook must change together.
							exDoc.easy_getOptions().setR1C1ReferenceStyle(workbookCalcPr.isRecalcEnabled());
							exDoc.easy_getOptions().setIterativeCalculation(workbookCalcPr.isIterate(), (int) workbookCalcPr.getCalcId(),
									workbookCalcPr.getMaxChange());
							break;
						}
						case 414: { // workbook view
							WorkbookView workbookView = (WorkbookView) biffRecord;
							// The view record is kept as well, because writeBiffWorkbook finds it
							// by id 414 and only updates its active tab.
							exDoc.setCurrentSheet(workbookView.getActiveTab());
							biffList().addElement(biffRecord);
							break;
						}
						case 898: { // pivot cache
							PivotCache pivotCache = (PivotCache) biffRecord;
							// The cache id is turned into its string form so binary and XML reads
							// share the same map keys; the stored value is the relationship target
							// named by the record.
							registerPivotCache(HtmlTextParser.longToString(pivotCache.getCacheId()), rels.findById(pivotCache.getName()).getTarget());
							break;
						}
						case 1174: { // workbook protection
							WorkbookProtection workbookProtection = (WorkbookProtection) biffRecord;
							
							// The stored hash is copied into password record 19 just as in the XML
							// reader, and the protection record is dropped for writeBiffWorkbook
							// to rebuild.
							exDoc.setWorkbookProtection(workbookProtection.isLockStructure(), workbookProtection.isLockRevision(), "");
							int passwordHash = workbookProtection.getPasswordHash();
							PasswordRecord pass = (PasswordRecord) biffSheet.biffList().findRecord(19);
							if (pass == null){
								pass = new PasswordRecord(true);
								biffSheet.biffList().insertRecord(pass);
							}
							pass.setPasswordHash(passwordHash);
							if(exDoc.easy_getOptions().getEncryptionType()==0){
								exDoc.easy_getOptions().setEncryptionOptions(2,"");
							}
							break;
						}
						case 1188: { // file sharing
							FileSharing fileSharing = (FileSharing) biffRecord;
							// Same password-to-modify check as the XML reader, comparing the
							// record's hash with the hash of the supplied password.
							String pass = exDoc.easy_getOptions().getPasswordToModify();
							if(pass==null || pass.length() == 0){
								if (ExcelOptions.DisplayErrors()) {
									System.out.println("Warning! You need to supply a password for modyfing the document. The document was loaded in read-only mode. The previous password will be lost!");
								}
							}else{
								int modifyPasswordHash = fileSharing.getPasswordHash();
								if(modifyPasswordHash != PasswordHasher.hash(pass)){
									if (ExcelOptions.DisplayErrors()) {
										System.out.println("The password supplied for modifying the document is not corect!");
									}
									throw new Exception("The password supplied for modifying the document is not corect!");
								}
							}
							break;
						}
						default:
							// Every record not handled above is kept in arrival order for
							// rewriting.
							biffList().addElement(biffRecord);
							break;
						}
					} catch (Exception e) {
						// Catching per record means a bad cast or missing relationship skips just
						// that record, except for the exceptions thrown deliberately, which are
						// also only reported here.
						ErrorReporter.report(e);
					}
				}
			}
		} catch (Exception e) {
			// Reached only for stream errors outside record handling; the reader is released
			// before returning false.
			ErrorReporter.report(e);
			biffStreamReader.dispose();
			biffStreamReader.release();
			return false;
		}

		biffStreamReader.dispose();
		biffStreamReader.release();

		return true;
	}

	/**
	 * Turns the DefinedName records gathered by readBiffDefinedNames' caller into ExcelName
	 * objects. Workbook-level names go on the sheet returned by WorkbookNames.firstWorksheet, and
	 * sheet-level names go on the sheet at their index. Must run after the sheets exist; the input
	 * list is emptied at the end.
	 */
	public void readBiffDefinedNames(ExcelDocument exDoc, List list, List externRecords) {
		WorkbookNames exNames = new WorkbookNames();
		int nrNames = list.size();
		ExcelName exName;
		DefinedName defName;
		String nFormula;
		long sheetIndex;
		ExcelWorksheet worksheetNames = exNames.firstWorksheet(exDoc);
		for (int counter = 0; counter < nrNames; counter++) {
			try {
				defName = (DefinedName) list.elementAt(counter);
				exName = new ExcelName();

				exName.setBuildInName(defName.isBuiltin());
				String name = defName.getName();
				// Binary built-in names are stored on ExcelName as single control characters:
				// Print_Area as 0x06, Print_Titles 0x07, _FilterDatabase 0x0D, Criteria 0x05 and
				// Extract 0x03; writeBiffDefinedNames maps them back.
				if (name.equals("Print_Area")) {
					name = "" + (char) 0x06;
				} else if (name.equals("Print_Titles")) {
					name = "" + (char) 0x07;
				} else if (name.equals("_FilterDatabase")) {
					name = "" + (char) 0x0D;
				} else if (name.equals("Criteria")) {
					name = "" + (char) 0x05;
				} else if (name.equals("Extract")) {
					name = "" + (char) 0x03;
				}

				exName.setNameText(name);
				exName.setHidden(defName.isHidden());

				sheetIndex = defName.getSheetIndex();
				// A sheet index of 4294967295 marks a workbook-level name and becomes -1; any
				// other value is cast to int and used as a sheet position.
				if (sheetIndex == 4294967295L)
					exName.setSheetIndex(-1);
				else
					exName.setSheetIndex((int) sheetIndex);

				Formula form = new Formula(exDoc, this);
				// The whole names list and external records are passed so references between names
				// and to external workbooks can resolve; "#REF (Defined name)" is passed as the
				// error text.
				nFormula = form.load_formula(defName.getFormula(), defName.getSecondFormula(), list, null, externRecords, null, 0, 0, "#REF (Defined name)", true).toString();
				// if there are not formulas left when all errors are removed
				// do not add the name
				if (nFormula.length() != 0) {
					// A formula that comes back empty skips the name entirely; otherwise an "="
					// prefix is added to match the form stored by other readers.
					nFormula = "=" + nFormula;
					exName.setRefersTo(nFormula);

					if (sheetIndex == 4294967295L)
						worksheetNames.easy_addName(exName);
					else
						((ExcelWorksheet) exDoc.easy_getSheetAt((int) sheetIndex)).easy_addName(exName);
				}
			} catch (Exception e) {
				ErrorReporter.report(e);
			}
		}

		// Clearing the caller's list means a second call with the same list adds nothing.
		list.clear();
	}

	/**
	 * Returns the relative part path of the worksheet named sName, or of the active sheet when
	 * sName is null, without loading the workbook into a document. Any exception, and any result
	 * that resolves outside the package folder, gives null after reporting.
	 */
	public String findSheetPath(String path, String rootPath, RelationshipsIO rels, String sName, boolean isBinary) {

		FileInputStream fis = null;
		String ret = null;
		try {
			// read file based on isCompressed option
			fis = new FileInputStream(path + rootPath + "workbook"+ (isBinary?".bin":".xml"));
			if (isBinary) {
				// -------------------------------------------------------------------------------------------------
				// BINARY
				ret = findSheetPathBiff(fis, path, rootPath, rels, sName);
			} else {
				// -------------------------------------------------------------------------------------------------
				// XML
				ret = findSheetPathXml(fis, path, rootPath, rels, sName);
			}

		} catch (Exception e) {
			ErrorReporter.report(e);
			return null;
		}

		// The path check is done here, once, for whatever either finder returned, including paths
		// found through activeTab that the finders do not check themselves.
		if (ret != null && !isInsideFolder(path, path + rootPath + ret)) {
			ErrorReporter.report(new Exception("Invalid sheet part: " + ret));
			return null;
		}

		return ret;
	}

	/**
	 * Compares canonical paths, so "..", "." and symbolic links are resolved before the test.
	 * Example: base "/pkg" and "/pkg/xl/../../etc/x" resolve to "/pkg" and "/etc/x"; the second
	 * does not start with "/pkg/" and gives false. Adding the separator keeps "/pkg2/a" from
	 * passing for base "/pkg". An IOException counts as outside.
	 */
	private boolean isInsideFolder(String baseFolder, String filePath) {
		try {
			String base = new File(baseFolder).getCanonicalPath();
			String resolved = new File(filePath).getCanonicalPath();
			return resolved.equals(base) || resolved.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Streams records without building the document. With sName null, the active tab from the
	 * workbook view record picks the sheet by position; otherwise the first sheet record with that
	 * name decides. A matching chart sheet gives null. The reader is released on each return path.
	 */
	private String findSheetPathBiff(FileInputStream fis, String path, String rootPath, RelationshipsIO rels, String sName) {

		// ---------------------------------------------------------------------
		// BINARY
		BiffRecord biffRecord = null;
		short[] data = null;
		int id = -2147483647;
		boolean skipRead = false;
		// -1 means no active tab known; it is only set when sName is null.
		int activeSheet = -1;
                

		BiffStreamReader biffStreamReader = new BiffStreamReader(fis);

		try {
			while (id != -1) {
				// read the header of the biff file
				if (!skipRead) {
					id = biffStreamReader.read();
					if ((id & 0x0080) != 0) {
						// this means that the next two bytes stretch the id
						// to 16 bits
						short[] shortDt = new short[2];
						shortDt[0] = (short) id;
						shortDt[1] = (short) biffStreamReader.read();
						id = ByteConversion.getInteger(shortDt);
					}
				}
				skipRead = false;
				// if not at the end of the stream
				if (id != -1) {
					// read the data in a short array of bytes
					data = new short[ByteConversion.getBIFF12DataLength(biffStreamReader)];

					biffStreamReader.readInto(data);

					// create a biff record from the data
					biffRecord = RecordFactory.create(id);

					if (biffRecord == null) {
						// this is an unknown BIFF record
						biffRecord = new BiffRecord();
						biffRecord.setRecordId(id);
					}
					biffRecord.setData(data);
					// treat different cases for the records

					try {
						switch (biffRecord.getRecordId()) {
						case 412: // sheet
							// parse the sheet				
							Sheet sheet = (Sheet) biffRecord;
							if(activeSheet!=-1){
								// Tab ids are written as position + 1 by writeBiffWorkbook, so
								// subtracting 1 compares against the zero-based active tab; for
								// example activeTab 2 matches tabId 3.
								if((sheet.getTabId()-1)==activeSheet){
									Relationship currentRel = rels.findById(sheet.getRelId());
									biffStreamReader.dispose();
									biffStreamReader.release();
									return currentRel.getTarget();
								}
							} else{
								// Names are compared case-sensitively, and the first match ends
								// the scan whether or not it is a worksheet.
								if(sName.equals(sheet.getName())){
									Relationship currentRel = rels.findById(sheet.getRelId());
									if (currentRel.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet")){
										biffStreamReader.dispose();
										biffStreamReader.release();
										return currentRel.getTarget();
									} else{
										biffStreamReader.dispose();
										biffStreamReader.release();
										return null;
									}
								}
							}

							// Non-matching records have their data cleared right away so the scan
							// does not keep record bodies in memory.
							sheet.clearData();
							sheet = null;
							break;
						case 414: // workbook view
							// The view record matters only in active-sheet mode; in name mode it
							// is ignored.
							if(sName == null){
								WorkbookView workbookView = (WorkbookView)biffRecord;
								activeSheet = workbookView.getActiveTab();
							}
							biffRecord.clearData();
							biffRecord = null;
							break;
						default:
							break;
						}
					} catch (Exception e) {
						ErrorReporter.report(e);
					}
				}
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
			biffStreamReader.dispose();
			biffStreamReader.release();
			return null;
		}
		biffRecord = null;

		biffStreamReader.dispose();
		biffStreamReader.release();
		// Reached when the stream ends without a match.
		return null;
	}

	/**
	 * XML counterpart of findSheetPathBiff working on the DOM. With sName null it prefers the
	 * activeTab entry, then the first sheet whose part lies in the package and has data, then the
	 * first sheet at all. With a name, only worksheet-typed relationships can match.
	 */
	private String findSheetPathXml(FileInputStream fis, String path, String rootPath, RelationshipsIO rels, String sName) {
		

		// -------------------------------------------------------------------------------------------------
		// XML
		Document doc = null;
		try {
			// parse the workbook part from the fis stream into a
			// Document
			doc = xmlHelper.parseStream(fis);
			fis.close();
			System.gc();
		} catch (Exception exception) {
			ErrorReporter.report(exception);
			return null;
		}

		// get the nodes
		NodeList nlSheets = doc.getElementsByTagName("sheet");
		// Active-sheet mode; the activeTab index addresses the sheet elements in document order,
		// whatever their type.
		if(sName == null){
			Element workbookView = (Element) doc.getElementsByTagName("workbookView").item(0);
			if(workbookView != null && xmlHelper.hasAttribute(workbookView, "activeTab")){
				int activeTab = Integer.parseInt(xmlHelper.getAttribute(workbookView, "activeTab"));
				// An activeTab beyond the sheet count makes item() return null, and the following
				// call then throws out of this method into findSheetPath's catch.
				Node currentSheet = nlSheets.item(activeTab);
				return rels.findById(currentSheet.getAttributes().getNamedItem("r:id").getNodeValue()).getTarget();
			} else {
				// return the first sheet whose part passes the check, otherwise the first sheet
				int numbOfSheets = nlSheets.getLength();			
				for (int sheetCount = 0; sheetCount < numbOfSheets; sheetCount++) {
					Node sheetElement = nlSheets.item(sheetCount);
					
					String id = sheetElement.getAttributes().getNamedItem("r:id").getNodeValue();
					Relationship rel = rels.findById(id);
					

					// Each candidate part is checked to lie inside the package before a
					// SheetValueReader opens it to test for data.
					if (isInsideFolder(path, path + rootPath + rel.getTarget()) && new SheetValueReader(path + rootPath + rel.getTarget()).hasData()) {
						return rel.getTarget();
					} 
				}
				// Fallback when no sheet had data: the first sheet element is returned unchecked
				// here and checked by findSheetPath.
				if(numbOfSheets>0){
					Node sheetElement = nlSheets.item(0);
					return rels.findById(sheetElement.getAttributes().getNamedItem("r:id").getNodeValue()).getTarget();
				}
				return null;
			}
				
		} else {
			// Name mode scans every sheet entry and returns the first worksheet whose name equals
			// sName exactly; chart sheets with that name are passed over.
			int numbOfSheets = nlSheets.getLength();
			for (int sheetCount = 0; sheetCount < numbOfSheets; sheetCount++) {
				Node node = nlSheets.item(sheetCount);
				if (node instanceof Element) {
					Element sheetElement = (Element) node;
					String id = sheetElement.getAttributes().getNamedItem("r:id").getNodeValue();

					// look up the relationship of the sheet
					Relationship rel = rels.findById(id);

					// only worksheets are matched by name
					
					if (rel.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet")) {
						// The name attribute is read only after the type test, so chart sheets
						// never need one here.
						String value = sheetElement.getAttributes().getNamedItem("name").getNodeValue();
						if(value.equals(sName))
							return rel.getTarget();
					}

				}
			}
		}

		return null;
	}

	/**
	 * Creates workbook.bin or workbook.xml under path + rootPath and delegates to the matching
	 * writer. Errors are reported, not thrown, so a failed write leaves a partial file and the
	 * caller gets no signal.
	 */
	public void writeWorkbook(String path, String rootPath, ExcelDocument exDoc, DefaultBiffSheet biffSheet, RelationshipsIO rels, boolean isCompressed) {

		FileOutputStream fos = null;
		try {
			// create the stream where will be putted in the stored file
			fos = new FileOutputStream(path + rootPath + "workbook"+(isCompressed?".bin":".xml"));

			if (isCompressed) {
				// ------------------------------------------------------
				// BINARY
				this.writeBiffWorkbook(fos, exDoc, biffSheet, rels);
			} else {
				// ------------------------------------------------------
				// XML
				this.writeXmlWorkbook(fos, exDoc, biffSheet, rels);
			}

		} catch (Exception e) {
			ErrorReporter.report(e);
		} finally {
			// The stream is closed in every case; exceptions from close are ignored.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Brings this object's record list up to date with the document and then writes every record
	 * in order. The file-sharing, properties, protection, view and calculation records are reused
	 * when present and inserted when missing. Sheet records with fresh relationships are added,
	 * then names and pivot caches. The writer is flushed and closed even after an error.
	 */
	private void writeBiffWorkbook(FileOutputStream fos, ExcelDocument exDoc, DefaultBiffSheet biffSheet, RelationshipsIO rels) throws IOException {

		// ---------------------------------------------------------------------
		// BINARY
		BiffRecord biffRecord = null;

		BiffStreamWriter biffStreamWriter = new BiffStreamWriter(fos);

		try {
			RecordList biffList = biffList();
			// An empty list, as left by the directory constructor, gets the default skeleton so
			// every record looked up below has a place to go.
			if (biffList.size() == 0)
				this.PopulateSheet();

			// add the file sharing record if a password to modify is set
			String pass = exDoc.easy_getOptions().getPasswordToModify();
			// A password to modify needs a file-sharing record; its password is set each time,
			// overwriting any earlier value.
			if(pass!=null && pass.length() != 0){
				FileSharing fileSharing = (FileSharing) biffList.findRecord(1188);
				if (fileSharing == null){
					fileSharing = new FileSharing(true);
					biffList.insertTrailingRecord(fileSharing);
				}
				fileSharing.setPassword(pass);
			}
			
			// Record 442 is the code name record the readers inserted into the shared list.
			CodeNameRecord code = (CodeNameRecord) biffSheet.biffList().findRecord(442);
			// The properties record is only needed when the theme or any of its schemes is not the
			// default "Office" set, or when a code name exists; otherwise whatever list entry
			// exists is left as it is.
			if(!exDoc.getTheme().getName().equals("Office Theme") ||
					!exDoc.getTheme().getColorScheme().getName().equals("Office") ||
					!exDoc.getTheme().getFontScheme().getName().equals("Office") ||
					!exDoc.getTheme().getEffectScheme().getName().equals("Office") ||
					code!=null){
				WorkbookPr workbookPr = (WorkbookPr) biffList.findRecord(409);
				if(workbookPr == null){
					workbookPr = new WorkbookPr(true);
					biffList.insertTrailingRecord(workbookPr);
				}
				// A non-default theme clears the properties flags to 0; the code name is copied
				// over independently.
				if(!exDoc.getTheme().getName().equals("Office Theme") ||
						!exDoc.getTheme().getColorScheme().getName().equals("Office") ||
						!exDoc.getTheme().getFontScheme().getName().equals("Office") ||
						!exDoc.getTheme().getEffectScheme().getName().equals("Office"))
					workbookPr.setFlags(0l);
				
				if(code!=null){
					workbookPr.setCodeName(code.getName());
				}
			}
 	

			// Protection is written only when structure or windows are locked; the windows lock is
			// stored through setLockRevision, matching how the binary reader reads it back.
			if(exDoc.IsStructureProtected() || exDoc.IsWindowsProtected()) {
				WorkbookProtection workbookProtection = (WorkbookProtection) biffList.findRecord(1174);
				if(workbookProtection == null){
					workbookProtection = new WorkbookProtection(true);
					biffList.insertTrailingRecord(workbookProtection);
				}
				workbookProtection.setLockStructure(exDoc.IsStructureProtected());
				workbookProtection.setLockRevision(exDoc.IsWindowsProtected());

				PasswordRecord passRecord = (PasswordRecord) biffSheet.biffList().findRecord(19);
				if(passRecord != null){
					short[] passwordHash = passRecord.getPasswordHash();
					// An all-zero hash counts as no password, so the protection record keeps its
					// existing hash in that case.
					if(passwordHash[0]!=0 || passwordHash[1]!=0){
						workbookProtection.setPasswordHash(ByteConversion.getInteger(passwordHash));
					}
				}
			}
			// update current sheet
			int currentSelectedSheet = findActiveSheetIndex(exDoc);
			// When no sheet is selected, sheet 0 is marked selected, which changes the document as
			// a side effect of writing it.
			if(currentSelectedSheet == -1){
				exDoc.easy_getSheetAt(0).setSheetSelected(true);
				currentSelectedSheet = 0;
			}
			// An explicit current sheet wins; -1 falls back to the selected sheet. Example:
			// current sheet -1 with sheet 2 selected gives active tab 2.
			int sheetIndex = exDoc.getCurrentSheet(); 
			sheetIndex = sheetIndex==-1?currentSelectedSheet:sheetIndex;
			
			WorkbookView w = (WorkbookView) biffList.findRecord(414);
			if(w==null){
				w = new WorkbookView(true);
				biffList.insertTrailingRecord(w);
			}
			w.setActiveTab(sheetIndex);
			
			// At least one sheet stays visible: a hidden sheet is written hidden only while fewer
			// than nrOfSheets - 1 are already hidden. Example: three sheets all hidden gives state
			// 1 for the first two, and the third is reported and left visible.
			int nrHiddenSheets = 0;
			int nrOfSheets = exDoc.SheetCount();
			int worksheetsNr = 1;
			int chartsNr = 1;
			for (int counter = 0; counter < nrOfSheets; counter++) {
				ExcelSheet sheet = exDoc.easy_getSheetAt(counter);
				Sheet biffSheetRecord = new Sheet(true);
				biffSheetRecord.setName(sheet.getSheetName());
				biffSheetRecord.setTabId(counter+1);

				if(sheet.IsHidden()){
					if(nrHiddenSheets < (nrOfSheets-1)){
						biffSheetRecord.setState(1);
						nrHiddenSheets++;
					} else {
						ErrorReporter.report(new Exception("A workbook must contain at least one visible sheet!"));
					}
				}
				

				// Worksheets and chart sheets are numbered separately, in document order. Example:
				// worksheet, chart, worksheet gives worksheets/sheet1.bin, chartsheets/sheet1.bin,
				// worksheets/sheet2.bin.
				Relationship currentRel = new Relationship();

				if (sheet instanceof ExcelWorksheet) {
					currentRel.setTarget("worksheets/sheet" + (worksheetsNr++)+ ".bin");
					currentRel.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");
				} else {
					currentRel.setTarget("chartsheets/sheet" + (chartsNr++)+ ".bin");
					currentRel.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet");
				}
				// The number returned by the relationships list becomes the "rId" + number link
				// stored in the sheet record; the sheet part writers are expected to use the same
				// targets.
				int id = rels.addRelationship(currentRel);
				biffSheetRecord.setRelId("rId" + id);
				biffList.insertTrailingRecord(biffSheetRecord);
			}

			// Names are inserted after the sheet records exist and before calculation properties
			// are looked up; writeBiffDefinedNames places them at the first name record or at the
			// calculation record's position.
			writeBiffDefinedNames(exDoc);

			// WRITE CALC PR
			CalcPr calcPro = (CalcPr) biffList.findRecord(413);
			// The options are always copied onto the record, so these values replace whatever was
			// read from the file.
			if(calcPro==null){
				calcPro = new CalcPr(true);
				biffList.insertTrailingRecord(calcPro);
			}
			calcPro.setRecalcEnabled(exDoc.easy_getOptions().IsR1C1ReferenceStyle());
			calcPro.setIterate(exDoc.easy_getOptions().IsIterativeCalculation());
			// The maximum iteration count goes into the calcId field, the same field the binary
			// reader takes it from.
			calcPro.setCalcId(exDoc.easy_getOptions().getMaximumIterations());
			calcPro.setMaxChange(exDoc.easy_getOptions().getMaximumChange());
			
			// write pivot caches
			int pivotCacheCount = pivotCaches.size();
			// insertTrailingRecord returns the index of the opening record; each cache is then
			// placed as a begin/end pair after it. Example with two caches at opening index p: p+1
			// cache, p+2 end, p+3 cache, p+4 end, and the closing record at p+5.
			if (pivotCacheCount > 0) {
				int pivotCachesIndex = biffList().insertTrailingRecord(new PivotCaches(true));
				for (int i = 0; i < pivotCacheCount; i++) {
					PivotCache pivotCache = new PivotCache(true);
					String cacheId = (String)pivotCaches.keyAt(i); 
					// Keys must parse as integers; a non-numeric key throws and the outer catch
					// ends the write with the records written so far.
					pivotCache.setCacheId(Integer.parseInt(cacheId));
					pivotCache.setName((String)pivotCaches.get(cacheId));
					
					pivotCachesIndex++;
					biffList().insertElementAt(pivotCache, pivotCachesIndex);
					
					biffList().insertElementAt(new PivotCacheEnd(true), ++pivotCachesIndex);					
				}
				biffList().insertElementAt(new PivotCachesEnd(true), ++pivotCachesIndex);
			}			
			
			// write biff list: record id, data length as a 7-bit variable-length number, then the data
			int j;
			// Every record is written as id, data length, then the data, in list order.
			int recordNumb = biffList.size();
			for (j = 0; j < recordNumb; j++) {
				biffRecord = (BiffRecord) biffList.elementAt(j);
				// Ids of 0x0100 and up take two bytes and lower ids take one, the form the
				// reader's 0x80 test expects.
				if(biffRecord.getRecordId()>= 0x0100){
					biffStreamWriter.write(ByteConversion.getBytes(biffRecord.getRecordId(), 2));
				} else {
					biffStreamWriter.writeByte((short)biffRecord.getRecordId());
				}
				int dtLength = biffRecord.getDataLength();
				// The length uses 7 bits per byte, low bits first, with the high bit set on every
				// byte except the last. Example: 300 gives 300 & 127 = 44, sent as 44 | 128 = 172,
				// then 300 >> 7 = 2, so the bytes are 172, 2; lengths below 128 take one byte.
				if (dtLength < 128) {
					biffStreamWriter.writeByte((short) dtLength);
				} else if (dtLength < 16384) {
					biffStreamWriter.writeByte((short) ((dtLength & 127) | 128));
					biffStreamWriter.writeByte((short) (dtLength >> 7));
				} else if (dtLength < 2097152) {
					biffStreamWriter.writeByte((short) ((dtLength & 127) | 128));
					biffStreamWriter.writeByte((short) ((dtLength >> 7 & 127) | 128));
					biffStreamWriter.writeByte((short) (dtLength >> 14));
				} else {
					biffStreamWriter.writeByte((short) ((dtLength & 127) | 128));
					biffStreamWriter.writeByte((short) ((dtLength >> 7 & 127) | 128));
					biffStreamWriter.writeByte((short) ((dtLength >> 14 & 127) | 128));
					biffStreamWriter.writeByte((short) ((dtLength >> 21)));
				}
				biffStreamWriter.write(biffRecord.getData());
			}

		} catch (Exception e) {
			ErrorReporter.report(e);
		} finally {
			// Flushing and closing here also releases the FileOutputStream, which writeWorkbook
			// then closes again.
			biffStreamWriter.flush();
			biffStreamWriter.close();
		}
	}

	/**
	 * Emits the workbook part as a single pass of elements in the order the SpreadsheetML workbook
	 * schema defines: file version, file sharing, properties, protection, views, sheets, external
	 * references, names, calculation properties, pivot caches. Relationships for sheets and
	 * external links are registered in rels as they are written.
	 */
	private void writeXmlWorkbook(FileOutputStream fos, ExcelDocument exDoc, DefaultBiffSheet biffSheet, RelationshipsIO rels) {

		// ---------------------------------------------------------------------
		// XML
		XmlWriter xmlWriter = new XmlWriter(fos, "utf-8");

		// The root carries the main SpreadsheetML namespace and the relationships namespace bound
		// to the "r" prefix used by r:id attributes.
		xmlWriter.startDocumentStandalone(true);
		xmlWriter.setElementName("workbook");
		xmlWriter.addAttribute("xmlns", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
		xmlWriter.addAttribute("xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

		// The file version attributes are fixed constants.
		xmlWriter.startElement();
		xmlWriter.setElementName("fileVersion");
		xmlWriter.addAttribute("appName", "xl");
		xmlWriter.addAttribute("lastEdited", "4");
		xmlWriter.addAttribute("lowestEdited", "4");
		xmlWriter.addAttribute("rupBuild", "4505");
		xmlWriter.startElement();
		xmlWriter.endElement("fileVersion");
		
		// The reservation password is the hash of the supplied password split into two elements,
		// written in hexadecimal with element 1 first and element 0 padded to two digits. Example:
		// elements {0x05, 0x1A} give "1a05".
		String pass = exDoc.easy_getOptions().getPasswordToModify();
		if(pass!=null && pass.length() != 0){
			xmlWriter.setElementName("fileSharing");
			xmlWriter.addAttribute("userName", "ObnoTec");
			short[] hashPass = ByteConversion.getBytes(PasswordHasher.hash(pass), 2);
			xmlWriter.addAttribute("reservationPassword", Integer.toHexString(hashPass[1]) + (hashPass[0] < 0x10 ? "0" : "") + Integer.toHexString(hashPass[0]));
			xmlWriter.startElement();
			xmlWriter.endElement("fileSharing");
		}
		
			
		xmlWriter.setElementName("workbookPr");
		
		// The default theme version attribute is written only when the theme and all three schemes
		// are the default "Office" set; otherwise filterPrivacy="1" is written instead.
		if(exDoc.getTheme().getName().equals("Office Theme") &&
				exDoc.getTheme().getColorScheme().getName().equals("Office") &&
				exDoc.getTheme().getFontScheme().getName().equals("Office") &&
				exDoc.getTheme().getEffectScheme().getName().equals("Office")){
			xmlWriter.addAttribute("defaultThemeVersion", "124226");
		} else {
			xmlWriter.addAttribute("filterPrivacy", "1");
		}
		
		// The code name comes from the shared record list, where either reader put it.
		CodeNameRecord code = (CodeNameRecord) biffSheet.biffList().findRecord(442);
		if(code!=null){
			xmlWriter.addAttribute("codeName", code.getName());
		}
		xmlWriter.startElement();
		xmlWriter.endElement("workbookPr");

		// ACTIVATE WORKBOOK PROTECTION if neccessary
		if(exDoc.IsStructureProtected() || exDoc.IsWindowsProtected()) {
			xmlWriter.setElementName("workbookProtection");
			// The password hash is formatted like the reservation password and is omitted when
			// both halves are zero.
			PasswordRecord passRecord = (PasswordRecord) biffSheet.biffList().findRecord(19);
			if(passRecord != null){
				short[] passwordHash = passRecord.getPasswordHash();
				if(passwordHash[0]!=0 || passwordHash[1]!=0){
					xmlWriter.addAttribute("workbookPassword",Integer.toHexString(passwordHash[1]) + (passwordHash[0] < 0x10 ? "0" : "") + Integer.toHexString(passwordHash[0]));
				}
			}
			if(exDoc.IsStructureProtected()){
				xmlWriter.addAttribute("lockStructure","1");
			}
			if(exDoc.IsWindowsProtected()){
				xmlWriter.addAttribute("lockWindows","1");
			}
			xmlWriter.startElement();
			xmlWriter.endElement("workbookProtection");
		}

		xmlWriter.setElementName("bookViews");
		xmlWriter.startElement();

		// Window position and size are fixed constants.
		xmlWriter.setElementName("workbookView");
		xmlWriter.addAttribute("xWindow", "360");
		xmlWriter.addAttribute("yWindow", "15");
		xmlWriter.addAttribute("windowWidth", "11280");
		xmlWriter.addAttribute("windowHeight", "5715");
		// update current sheet
		
		int currentSelectedSheet = findActiveSheetIndex(exDoc);
		// Same active-tab rule as the binary writer: no selection selects sheet 0, and an explicit
		// current sheet overrides the selection.
		if(currentSelectedSheet == -1){
			exDoc.easy_getSheetAt(0).setSheetSelected(true);
			currentSelectedSheet = 0;
		}
		int sheetIndex = exDoc.getCurrentSheet(); 
		sheetIndex = sheetIndex==-1?currentSelectedSheet:sheetIndex;
		
		xmlWriter.addAttribute("activeTab", HtmlTextParser.intToString(sheetIndex));
		
		xmlWriter.startElement();
		xmlWriter.endElement("workbookView");

		xmlWriter.endElement("bookViews");

		// write the sheets from the wokbook
		xmlWriter.setElementName("sheets");
		xmlWriter.startElement();

		// The hidden-sheet limit and separate numbering of worksheets and chart sheets follow the
		// binary writer, with .xml targets; sheetId is position + 1.
		int nrHiddenSheets = 0;
		int nrOfSheets = exDoc.SheetCount();
		int worksheetsNr = 1;
		int chartsNr = 1;
		
		for (int counter = 0; counter < nrOfSheets; counter++) {
			ExcelSheet sheet = exDoc.easy_getSheetAt(counter);
			
			xmlWriter.setElementName("sheet");
			xmlWriter.addAttribute("name", sheet.getSheetName());
			xmlWriter.addAttribute("sheetId", HtmlTextParser.intToString(counter+1));
			if(sheet.IsHidden()){
				// Once every other sheet is hidden, the last hidden sheet is reported and written
				// visible.
				if(nrHiddenSheets < (nrOfSheets-1)){
					xmlWriter.addAttribute("state", "hidden");
					nrHiddenSheets++;
				} else {
					try {
						throw new Exception("A workbook must contain at least one visible sheet!");
					} catch (Exception e) {
						ErrorReporter.report(e);
					}
				}
			}

			Relationship currentRel = new Relationship();

			if (sheet instanceof ExcelWorksheet) {
				currentRel.setTarget("worksheets/sheet" + (worksheetsNr++)+ ".xml");
				currentRel.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");
			} else {
				currentRel.setTarget("chartsheets/sheet" + (chartsNr++) + ".xml");
				currentRel.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet");
			}

			int id = rels.addRelationship(currentRel);
			xmlWriter.addAttribute("r:id", "rId" + id);

			xmlWriter.startElement();
			xmlWriter.endElement("sheet");
		}

		xmlWriter.endElement("sheets");

		// Each external link becomes a relationship to externalLinks/externalLinkN.xml with N =
		// position + 1, so the external link parts must be written under the same names.
		int nrExternalLinks = exDoc.getExternalLinks().Count();
		if(nrExternalLinks > 0){
			xmlWriter.setElementName("externalReferences");
			xmlWriter.startElement();

			for(int counter=0; counter<nrExternalLinks; counter++){
				xmlWriter.setElementName("externalReference");

				Relationship currentRel = new Relationship();
				currentRel.setType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink");
				currentRel.setTarget("externalLinks/externalLink" + (counter + 1)+ ".xml");

				int id = rels.addRelationship(currentRel);

				xmlWriter.addAttribute("r:id", "rId" + id);
				xmlWriter.startElement();
				xmlWriter.endElement("externalReference");
			}
			xmlWriter.endElement("externalReferences");
		}

		// Names come after external references so that formulas referring to external workbooks
		// appear after the references they use.
		writeXmlDefinedNames(exDoc, xmlWriter);

		// write the workbook calculation properties
		xmlWriter.setElementName("calcPr");
		// calcId is a fixed constant; refMode and iterate are written only when on, and the
		// iteration settings only when they differ from the reader's defaults of 100 and 0.001.
		xmlWriter.addAttribute("calcId", "124519");

		if (exDoc.easy_getOptions().IsR1C1ReferenceStyle() == true)
			xmlWriter.addAttribute("refMode", "R1C1");
		if(exDoc.easy_getOptions().IsIterativeCalculation()==true)
			xmlWriter.addAttribute("iterate", "1");
		if(exDoc.easy_getOptions().getMaximumIterations()!=100)
			xmlWriter.addAttribute("iterateCount", HtmlTextParser.intToString(exDoc.easy_getOptions().getMaximumIterations()));
		if(exDoc.easy_getOptions().getMaximumChange()!=0.001d)
			xmlWriter.addAttribute("iterateDelta", HtmlTextParser.doubleToString(exDoc.easy_getOptions().getMaximumChange()));

		xmlWriter.startElement();
		xmlWriter.endElement("calcPr");

		// write pivot caches
		int pivotCacheCount = pivotCaches.size();
		// Each cache is written with its id and the stored string as r:id.
		if (pivotCacheCount > 0) {
			xmlWriter.setElementName("pivotCaches");
			xmlWriter.startElement();
			for (int i = 0; i < pivotCacheCount; i++) {
				xmlWriter.setElementName("pivotCache");
				String cacheId = (String)pivotCaches.keyAt(i);
				xmlWriter.addAttribute("cacheId", cacheId);
				xmlWriter.addAttribute("r:id", (String)pivotCaches.get(cacheId));
				xmlWriter.startElement();
				xmlWriter.endElement("pivotCache");
			}
			xmlWriter.endElement("pivotCaches");
		}
		
		
		
		// close the elements
		xmlWriter.endElement("workbook");
		// Ending the document and closing the writer completes the part; writeWorkbook closes the
		// stream again afterwards.
		xmlWriter.endDocument();
		xmlWriter.close();
	}

	/**
	 * Builds a DefinedName record for every name on every worksheet and inserts them as one block
	 * into this object's list. Control-character built-in names are converted back to their text
	 * names, and each formula is parsed into its two token arrays. Any exception stops the
	 * remaining names and is reported.
	 */
	private void writeBiffDefinedNames(ExcelDocument exDoc) {
		try {

			int nrOfWorksheets = exDoc.SheetCount();
			ExcelWorksheet ws;

			DefinedName defName;

			int count = 0;
			int i;

			int index = 0;
			RecordList biffList = biffList();
			// insert the names at the first defined name record
			index = biffList.indexOfType(39);
			// or else at the calculation properties record
			if(index==-1){
				// Without existing name records, names go before the calculation properties
				// record.
				index = biffList.indexOfType(413);
			}
			
			for (int i1 = 0; i1 < nrOfWorksheets; i1++) {
				if (exDoc.easy_getSheetAt(i1) instanceof ExcelWorksheet) {
					ws = (ExcelWorksheet) exDoc.easy_getSheetAt(i1);

					int nrOfNames = ws.NameCount();
					ExcelName extName;

					for (int j1 = 0; j1 < nrOfNames; j1++) {
						extName = (ExcelName) ws.easy_getNameAt(j1);

						defName = new DefinedName(true);

						// Reverses readBiffDefinedNames' control-character mapping; an
						// unrecognized built-in name gets a generated name from the sheet name and
						// its position, for example "UnknownBuildInName_Sheet1_3".
						if (extName.getNameText().equals(("" + (char) 0x06)))
							defName.setName("Print_Area");
						else if (extName.getNameText().equals(("" + (char) 0x07)))
							defName.setName("Print_Titles");
						else if (extName.getNameText().equals(("" + (char) 0x0D)))
							defName.setName("_FilterDatabase");
						else if (extName.getNameText().equals(("" + (char) 0x05)))
							defName.setName("Criteria");
						else if (extName.getNameText().equals(("" + (char) 0x03)))
							defName.setName("Extract");
						else if (extName.IsBuildInName())
							defName.setName("UnknownBuildInName_" + ws.getSheetName() + "_" + j1);
						else
							defName.setName(extName.getNameText());

						defName.setHidden(extName.IsHidden());
						defName.setBuiltin(extName.IsBuildInName());

						// Print area, print titles and filter database names are always scoped to
						// the sheet they sit on; others keep their own index, and -1 becomes
						// 4294967295, the workbook-level marker the reader maps back to -1.
						if (extName.getNameText().equals(("" + (char) 0x06)) || extName.getNameText().equals(("" + (char) 0x07)) || extName.getNameText().equals(("" + (char) 0x0D)))
							defName.setSheetIndex(i1);
						else if (extName.getSheetIndex() != -1)
							defName.setSheetIndex(extName.getSheetIndex());
						else defName.setSheetIndex(4294967295L);

						// insert the name
						count = biffList.size();

						Formula form = new Formula(exDoc, this);
						// The leading "=" of the stored formula is dropped before parsing; the
						// result holds the main tokens in element 0 and the additional tokens in
						// element 1.
						List[] nformula = form.parse_formula(extName.getRefersTo().substring(1), 0, false, -1, -1, false, true);

						// parsing may have added records before the insertion point
						index += biffList.size() - count;

						// set the formula of the name
						short[] formula = new short[nformula[0].size()];
						// Each token is stored as a decimal string; it is parsed back to a short
						// and then carried as one char per token in the strings setFormulas takes.
						for(i=0; i<nformula[0].size(); i++){
							formula[i] = Short.parseShort(nformula[0].elementAt(i).toString());
						}
						String preffix = "";
						for(i=0; i<formula.length; i++){
							int value = formula[i];
							preffix += (char)value;
						}
						
						short[] secondFormula = new short[nformula[1].size()];
						for(i=0; i<nformula[1].size(); i++){
							secondFormula[i] = Short.parseShort(nformula[1].elementAt(i).toString());
						}
						String postfix = "";
						for(i=0; i<secondFormula.length; i++){
							int value = secondFormula[i];
							postfix += (char)value;
						}
						
						defName.setFormulas(preffix, postfix);
						
						// A single-character name below code 13 is forced to built-in, which
						// covers the control-character names.
						if(defName.getName().length()==1 && defName.getName().charAt(0)<13)
							defName.setBuiltin(true);
						
						// Incrementing index keeps the names in sheet and name order.
						biffList.insertElementAt(defName, index++);
					}
				}
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	/**
	 * Writes one definedName element per worksheet name, only when WorkbookNames counts at least
	 * one. Built-in names go to the print area, print titles or generic built-in writers; other
	 * names are parsed against their own sheet and written qualified. A name whose formula fails
	 * to parse is reported and left out.
	 */
	private void writeXmlDefinedNames(ExcelDocument exDoc, XmlWriter xmlWriter) {
		try {
			WorkbookNames exNames = new WorkbookNames();
			Formula form = new Formula(exDoc, this);
			ExcelName exName;
			String formula;

			int namesNr = exNames.countNames(exDoc);
			if (namesNr > 0) {
				xmlWriter.setElementName("definedNames");
				xmlWriter.startElement();

				int nrOfWorksheets = exDoc.SheetCount();
				ExcelWorksheet ws;
				for (int i = 0; i < nrOfWorksheets; i++) {
					if (exDoc.easy_getSheetAt(i) instanceof ExcelWorksheet) {
						ws = (ExcelWorksheet) exDoc.easy_getSheetAt(i);

						int nrOfNames = ws.NameCount();
						for (int j = 0; j < nrOfNames; j++) {
							exName = (ExcelName) ws.easy_getNameAt(j);
							// Built-ins are recognized both by control character and by their
							// "_xlnm." text form.
							if (exName.IsBuildInName()) {
								if (exName.getNameText().equals("" + (char) 0x06) || exName.getNameText().equals("_xlnm.Print_Area")) {
									writePrintArea(exDoc, ws, xmlWriter, exName, form);
								} else if (exName.getNameText().equals("" + (char) 0x07) || exName.getNameText().equals("_xlnm.Print_Titles")) {
									writePrintTitles(exDoc, ws, xmlWriter, exName, form);
								} else {
									writeBuiltInName(exDoc, ws, xmlWriter, exName, j, form);
								}
							} else {
								FunctionNode f;
								try {
									// The formula is resolved with the owning worksheet as context
									// and written in qualified form, so relative sheet references
									// become explicit.
									f = form.getFunction(exName.getRefersTo().substring(1),ws,ws,-1,-1);
									formula = f.toQualifiedExpression(false);
								} catch (Exception e) {
									ErrorReporter.report(e);
									continue;
								}
								xmlWriter.setElementName("definedName");
								xmlWriter.addAttribute("name", exName.getNameText());
								// Only sheet-scoped names get localSheetId; -1 means workbook
								// scope.
								if (exName.getSheetIndex() != -1)
									xmlWriter.addAttribute("localSheetId", HtmlTextParser.intToString(exName.getSheetIndex()));

								if (exName.IsHidden())
									xmlWriter.addAttribute("hidden", "1");

								xmlWriter.startElement();

								
								xmlWriter.writeText(formula);
								xmlWriter.endElement("definedName");
							}
						}
					}
				}
				xmlWriter.endElement("definedNames");
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}
	/**
	 * Writes the print area from the sheet's page setup, not from the name's own formula, and
	 * skips the element when no print area is set. localSheetId is the sheet's position.
	 * Exceptions are caught without reporting.
	 */
	private void writePrintArea(ExcelDocument exDoc, ExcelWorksheet ws, XmlWriter xmlWriter, ExcelName exName, Formula form) {
		try {
			String printArea = ws.easy_getPageSetup().getPrintArea();
			if (printArea.length() > 0) {
				xmlWriter.setElementName("definedName");
				xmlWriter.addAttribute("name", "_xlnm.Print_Area");
				xmlWriter.addAttribute("localSheetId", HtmlTextParser.intToString(exDoc.easy_getSheetPosition(ws.getSheetName())));
				if (exName.IsHidden())
					xmlWriter.addAttribute("hidden", "1");

				xmlWriter.startElement();

				// An exception here comes after the opening element has been started.
				FunctionNode f = form.getFunction(printArea,ws,ws,-1,-1);
				
				xmlWriter.writeText(f.formatExpression(false, true));
				xmlWriter.endElement("definedName");
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Combines the repeated columns and rows from page setup into one formula: formatted columns,
	 * then a comma, then formatted rows, each present only when set. readXmlDefinedNames takes
	 * this two-part form apart again.
	 */
	private void writePrintTitles(ExcelDocument exDoc, ExcelWorksheet ws, XmlWriter xmlWriter, ExcelName exName, Formula form) {
		try {
			String rows = ws.easy_getPageSetup().easy_getRowsToRepeatAtTop();
			String cols = ws.easy_getPageSetup().easy_getColumnsToRepeatAtLeft();
			if (rows.length() > 0 || cols.length() > 0) {
				xmlWriter.setElementName("definedName");
				xmlWriter.addAttribute("name", "_xlnm.Print_Titles");
				xmlWriter.addAttribute("localSheetId", HtmlTextParser.intToString(exDoc.easy_getSheetPosition(ws.getSheetName())));

				if (exName.IsHidden())
					xmlWriter.addAttribute("hidden", "1");

				xmlWriter.startElement();

				String formula = "";

				FunctionNode f;
				if (cols.length() > 0) {
					f = form.getFunction(cols,ws,ws,-1,-1);
					formula = f.formatExpression(false, true);
				}
				if (rows.length() > 0) {
					f = form.getFunction(rows,ws,ws,-1,-1);
					if (formula.length() > 0)
						formula = formula + ",";

					formula = formula + f.formatExpression(false, true);
				}

				xmlWriter.writeText(formula);
				xmlWriter.endElement("definedName");
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Writes a filter database, criteria or extract name, or a generated name for any other
	 * built-in, using the name's own formula without its leading "=". Names with an empty formula
	 * are skipped. Exceptions are caught without reporting.
	 */
	private void writeBuiltInName(ExcelDocument exDoc, ExcelWorksheet ws, XmlWriter xmlWriter, ExcelName exName, int index, Formula form) {
		try {
			String refersTo = exName.getRefersTo();
			if (refersTo.length() > 0) {
				xmlWriter.setElementName("definedName");

				// Both the control-character and "_xlnm." forms map to the same XML name.
				if (exName.getNameText().equals("" + (char) 0x0D) || exName.getNameText().equals("_xlnm._FilterDatabase"))
					xmlWriter.addAttribute("name", "_xlnm._FilterDatabase");
				else if (exName.getNameText().equals("" + (char) 0x05) || exName.getNameText().equals("_xlnm.Criteria"))
					xmlWriter.addAttribute("name", "_xlnm.Criteria");
				else if (exName.getNameText().equals("" + (char) 0x03) || exName.getNameText().equals("_xlnm.Extract"))
					xmlWriter.addAttribute("name", "_xlnm.Extract");
				else xmlWriter.addAttribute("name", "UnknownBuildInName_" + ws.getSheetName() + "_" + index);

				xmlWriter.addAttribute("localSheetId", HtmlTextParser.intToString(exDoc.easy_getSheetPosition(ws.getSheetName())));

				if (exName.IsHidden())
					xmlWriter.addAttribute("hidden", "1");

				xmlWriter.startElement();

				FunctionNode f = form.getFunction(refersTo.substring(1),ws,ws,-1,-1);
				
				xmlWriter.writeText(f.formatExpression(false,true));
				xmlWriter.endElement("definedName");
			}
		} catch (Exception e) {

		}
	}
	/**
	 * Applies each definedName element to the document. Print area and print titles are turned
	 * into page setup settings on their sheet rather than names. Filter database, criteria and
	 * extract become built-in names with an absolute reference. All other names get their formula
	 * with external workbook indexes replaced. Workbook-level names go on
	 * WorkbookNames.firstWorksheet.
	 */
	private void readXmlDefinedNames(Document doc, ExcelDocument exDoc) {

		// get the nodes
		NodeList nlDefinedNames = doc.getElementsByTagName("definedName");

		int i;
		int sheetNr = 0;
		Formula form;
		String formula;
		Element elem;
		ExcelWorksheet ws = null;
		
		
		ExcelName exName;

		int namesNr = nlDefinedNames.getLength();
		WorkbookNames ns = new WorkbookNames();
		ExcelWorksheet wsNames = ns.firstWorksheet(exDoc);

		for (i = 0; i < namesNr; i++) {

			exName = new ExcelName();

			elem = (Element) nlDefinedNames.item(i);
			String s = xmlHelper.getAttribute(elem, "name");
			// The print area formula is evaluated, and only a CellRange result sets the sheet's
			// print area; other results are ignored.
			if (s.equals("_xlnm.Print_Area")) {

				try {
					// Without localSheetId the print area is applied to sheet 0.
					if (xmlHelper.hasAttribute(elem,"localSheetId"))
						sheetNr = Integer.parseInt(xmlHelper.getAttribute(elem, "localSheetId"));
					else sheetNr = 0;

					formula = "=" + XmlHelper.getTextContent(elem);

					form = new Formula(exDoc, false);
					ws = (ExcelWorksheet) exDoc.easy_getSheetAt(sheetNr);
					FunctionNode f = form.getFunction(formula.substring(1),ws,ws,-1,-1);
					Value formReturn = (Value) f.evaluate();
					
					if (formReturn instanceof CellRange) {
						CellRange range = (CellRange) formReturn;
						ws.easy_getPageSetup().easy_setPrintArea(range.getFirstRow(), range.getFirstColumn(), range.getLastRow(), range.getLastColumn(), exDoc.easy_getOptions().IsR1C1ReferenceStyle());
					}
				} catch (Exception e) {
					ErrorReporter.report(e);
				}
			} else if (s.equals("_xlnm.Print_Titles")) {
				
				try {
					if(xmlHelper.hasAttribute(elem, "localSheetId"))
						sheetNr = Integer.parseInt(xmlHelper.getAttribute(elem, "localSheetId"));
					else sheetNr = 0;

					formula = "=" + XmlHelper.getTextContent(elem);

					form = new Formula(exDoc, false);					
					ws = (ExcelWorksheet) exDoc.easy_getSheetAt(sheetNr);
					FunctionNode f = form.getFunction(formula.substring(1),ws,ws,-1,-1);
					Value val = (Value) f.evaluate();

					// A comma-joined print titles formula evaluates to a MatrixValue whose first
					// row holds the two ranges; a single range comes back as a CellRange.
					if (val instanceof CellRange || val instanceof MatrixValue) {

						CellRange range = null;
						CellRange range2 = null;
						if(val instanceof CellRange){		
							range = (CellRange) val;
						} else {
							range = (CellRange)((MatrixValue)val).getCells()[0][0];
							range2 = (CellRange)((MatrixValue)val).getCells()[0][1];
						}
						// A range covering every row, first row 0 to MAX_ROWS - 1, is a column
						// range and becomes repeated columns, with the other range, if any, as
						// repeated rows; otherwise the roles swap. Columns are passed one-based
						// (+1) while rows are passed as they come.
						if (range.getFirstRow() == 0 && range.getLastRow()==(CellRange.MAX_ROWS-1)){
							//parts of columns
							ws.easy_getPageSetup().easy_setColumnsToRepeatAtLeft(range.getFirstColumn()+1, range.getLastColumn()+1, exDoc.easy_getOptions().IsR1C1ReferenceStyle());
							if(range2!=null)
								ws.easy_getPageSetup().easy_setRowsToRepeatAtTop(range2.getFirstRow(), range2.getLastRow(), exDoc.easy_getOptions().IsR1C1ReferenceStyle());
						} else {
							ws.easy_getPageSetup().easy_setRowsToRepeatAtTop(range.getFirstRow(), range.getLastRow(), exDoc.easy_getOptions().IsR1C1ReferenceStyle());
							if(range2!=null)
								ws.easy_getPageSetup().easy_setColumnsToRepeatAtLeft(range2.getFirstColumn()+1, range2.getLastColumn()+1, exDoc.easy_getOptions().IsR1C1ReferenceStyle());
						}
					}
				} catch (Exception e) {
					ErrorReporter.report(e);
				}
			}
			else if (s.equals("_xlnm._FilterDatabase") || s.equals("_xlnm.Criteria") || s.equals("_xlnm.Extract")) {
				// The name is stored as its control character, the same form the binary reader
				// uses, so both writers recognize it.
				exName.setBuildInName(true);
				if (s.equals("_xlnm._FilterDatabase"))
					exName.setNameText("" + (char) 0x0D);
				else if (s.equals("_xlnm.Criteria"))
					exName.setNameText("" + (char) 0x05);
				else if (s.equals("_xlnm.Extract"))
					exName.setNameText("" + (char) 0x03);

				if(xmlHelper.hasAttribute(elem, "hidden"))
					exName.setHidden((xmlHelper.getAttribute(elem, "hidden").equals("1")));

				if(xmlHelper.hasAttribute(elem, "localSheetId")){
					sheetNr = Integer.parseInt(xmlHelper.getAttribute(elem, "localSheetId"));
					exName.setSheetIndex(sheetNr);
				} else exName.setSheetIndex(-1);
				
				formula = XmlHelper.getTextContent(elem);
				try {
					form = new Formula(exDoc, false);
					ws = (ExcelWorksheet) exDoc.easy_getSheetAt(sheetNr);
					Value val = (Value) form.getFunction(formula,ws,ws,-1,-1).evaluate();
					// store the range as an absolute reference in the document's reference style
					if (val instanceof CellRange) {
						// The evaluated range is stored as an absolute reference in the document's
						// style. Example: rows 0 to 4 and columns 1 to 2 on a sheet give R1C2:R5C3
						// in R1C1 style, or $B$1:$C$5 in A1 style; a single cell gives just one
						// part.
						CellRange range = (CellRange) val;
						if (exDoc.easy_getOptions().IsR1C1ReferenceStyle()) {
							if (range.getFirstColumn() == range.getLastColumn() && range.getFirstRow() == range.getLastRow())
								exName.setRefersTo("=" + Formula.SheetNameToCanonicalExpression(ws.getSheetName()) + "!" + "R" + (range.getFirstRow() + 1) + "C" + (range.getFirstColumn() + 1));
							else
								exName.setRefersTo("=" + Formula.SheetNameToCanonicalExpression(ws.getSheetName()) + "!" + "R" + (range.getFirstRow() + 1) + "C" + (range.getFirstColumn() + 1)
										+ ":" + "R" + (range.getLastRow() + 1) + "C" + (range.getLastColumn() + 1));
						} else if (range.getFirstColumn() == range.getLastColumn() && range.getFirstRow() == range.getLastRow()) {
							exName.setRefersTo("=" + Formula.SheetNameToCanonicalExpression(ws.getSheetName()) + "!" + "$" + Formula.getLettersFromColumnNumber(range.getFirstColumn() + 1)
									+ "$" + (range.getFirstRow() + 1));
						} else {
							exName.setRefersTo("=" + Formula.SheetNameToCanonicalExpression(ws.getSheetName()) + "!" + "$" + Formula.getLettersFromColumnNumber(range.getFirstColumn() + 1)
									+ "$" + (range.getFirstRow() + 1) + ":" + "$" + Formula.getLettersFromColumnNumber(range.getLastColumn() + 1) + "$" + (range.getLastRow() + 1));
						}
					}
				} catch (Exception e) {
					ErrorReporter.report(e);
				}

				// The name goes to the sheet at its index, or to the workbook-level sheet when
				// unscoped, even when the range could not be evaluated.
				if (exName.getSheetIndex() == -1)
					wsNames.easy_addName(exName);
				else ((ExcelWorksheet) exDoc.easy_getSheetAt(exName.getSheetIndex())).easy_addName(exName);

			} else {
				// Ordinary names keep their text, hidden flag and scope as read.
				exName.setNameText(s);
				if(xmlHelper.hasAttribute(elem, "hidden"))
					exName.setHidden(xmlHelper.getAttribute(elem, "hidden").equals("1"));

				if(xmlHelper.hasAttribute(elem, "localSheetId")){
					sheetNr = Integer.parseInt(xmlHelper.getAttribute(elem, "localSheetId"));
					exName.setSheetIndex(sheetNr);
				} else exName.setSheetIndex(-1);
				
				formula = XmlHelper.getTextContent(elem);
				try {
					// replace external workbook indexes like [1] with the linked workbook
					if (formula.indexOf("[") >= 0) {
						// Walks the formula character by character, copying everything except
						// bracketed index text, which is replaced by the linked workbook name.
						// Inside double quotes, brackets are copied as they are. When no opening
						// quote comes before the bracket, a quote is added in front of the link,
						// and another is added before the next "!".
						int prevIndex = -1;
						int index = -1;
						String name = "";
						boolean nameBefore = false;
						boolean openQuotes = false;
						for (int j = 0; j < formula.length(); j++) {
							if (formula.charAt(j) == '[' && openQuotes == false) {
								prevIndex = j;
							} else if (formula.charAt(j) == ']' && openQuotes == false) {
								index = j;
								// The number between the brackets is one-based. Example:
								// "[1]Sheet1!A1" uses getLinkAt(0) and becomes "'" + link +
								// "Sheet1'!A1".
								int indx = Integer.parseInt(formula.substring(prevIndex + 1, prevIndex + 1 + index - prevIndex - 1)) - 1;
								String external = "";
								// When the bracket follows a quote, as in "'[2]My Sheet'!A1", the
								// formula already closes its own quote, so the link is inserted
								// without adding quotes.
								if (prevIndex != 0 && formula.charAt(prevIndex - 1) == '\'') {
									external = String.valueOf(exDoc.getExternalLinks().getLinkAt(indx));
								} else {
									external = "'" + exDoc.getExternalLinks().getLinkAt(indx);
									nameBefore = true;
								}
								name += external;
								prevIndex = -1;
								index = -1;
							} else if (formula.charAt(j) == '"') {
								name += formula.charAt(j);
								openQuotes = openQuotes == true ? false : true;
							} else if (formula.charAt(j) == '!' && nameBefore) {
								name += "'" + formula.charAt(j);
								nameBefore = false;
							} else if (prevIndex == -1) {
								// Characters between "[" and "]" are skipped because prevIndex is
								// set; they are accounted for through the link lookup.
								name += formula.charAt(j);
							}
						}
						formula = name;
					}
				} catch (Exception e) {
					ErrorReporter.report(e);
				}
				// A failed replacement is reported and the unmodified formula is stored.
				exName.setRefersTo("=" + formula);

				if (exName.getSheetIndex() == -1)
					wsNames.easy_addName(exName);
				else ((ExcelWorksheet) exDoc.easy_getSheetAt(exName.getSheetIndex())).easy_addName(exName);
			}
		}
	}

	/**
	 * Reads every external link part named by an externalReference element into externalLinks and
	 * externalLinkPaths, in document order. A target that would resolve outside the package folder
	 * is reported and skipped, so later links keep their relative order.
	 */
	private void readExternalReferences(Document doc, String path, String rootPath, RelationshipsIO rels, ExternalLinks externalLinks, List externalLinkPaths) {
		// get the nodes
		NodeList nlExternalReferences = doc.getElementsByTagName("externalReference");
		
		Element externalRef;
		Relationship currentRel;

		int referencesNr = nlExternalReferences.getLength();
		String path4 = path + rootPath + "externalLinks";
		for (int i = 0; i < referencesNr; i++) {
			externalRef = (Element) nlExternalReferences.item(i);
			currentRel = rels.findById(xmlHelper.getAttribute(externalRef, "r:id"));
			
			// Targets are relative to the workbook part, so removing the "externalLinks/" prefix
			// gives the file name inside the externalLinks folder.
			String linkName = currentRel.getTarget().replaceAll("externalLinks/", "");
			if (!isInsideFolder(path, new File(path4, linkName).getPath())) {
				ErrorReporter.report(new Exception("Invalid external link part: " + currentRel.getTarget()));
				continue;
			}
			new ExternalLinkReader().read(path4, rootPath, linkName, externalLinks, externalLinkPaths, false);
		}
	}
	/**
	 * Returns the position of the first selected sheet, or -1 when none is selected; both writers
	 * turn -1 into selecting sheet 0.
	 */
	private int findActiveSheetIndex(ExcelDocument exDoc) {
		for(int i=0; i<exDoc.SheetCount(); i++){
			if(exDoc.easy_getSheetAt(i).IsSheetSelected()){
				return i;
			}
		}
		return -1;
	}
        
}
