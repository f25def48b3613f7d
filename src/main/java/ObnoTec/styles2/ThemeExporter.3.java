package ObnoTec.styles2;

import ObnoTec.Themes.ExcelEffectScheme;
import ObnoTec.Themes.ExcelTheme;
import ObnoTec.Util.xml.XmlWriter;

public class ThemeExporter{  
  private void writeFormatScheme(XmlWriter xmlWriter, ExcelEffectScheme effectScheme, String exportFileName, String outputDirectory, String fileNameSuffix, ExcelTheme exportTheme) {
    String effectSchemeName= effectScheme.getName();

    // upper level effect scheme
    xmlWriter.setElementName("a:fmtScheme");
    xmlWriter.addAttribute("name", effectSchemeName);
    xmlWriter.startElement();

    // a:fillStyleLst start
    xmlWriter.setElementName("a:fillStyleLst");
    xmlWriter.startElement();

    // a:solidFill start
    xmlWriter.setElementName("a:solidFill");
    xmlWriter.startElement();

    xmlWriter.setElementName("a:schemeClr");
    xmlWriter.addAttribute("val", "phClr");
    xmlWriter.startElement();
    xmlWriter.endElement("a:schemeClr");
    // a:solidFill end
    xmlWriter.endElement("a:solidFill");

    // a:solidFill start
    if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Median")) {
      xmlWriter.setElementName("a:solidFill");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:tint");
      if (effectSchemeName.equals("Civic")) {
        xmlWriter.addAttribute("val", "45000");
      } else if (effectSchemeName.equals("Median")) {
        xmlWriter.addAttribute("val", "50000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:tint");

      xmlWriter.endElement("a:schemeClr");
      // a:solidFill end
      xmlWriter.endElement("a:solidFill");
    }

    // a:solidFill start
    if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Median")) {
      xmlWriter.setElementName("a:solidFill");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      if (effectSchemeName.equals("Civic")) {
        xmlWriter.setElementName("a:tint");
        xmlWriter.addAttribute("val", "95000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");
      }

      xmlWriter.endElement("a:schemeClr");
      // a:solidFill end
      xmlWriter.endElement("a:solidFill");
    }

    // a:gradFill start
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Concourse") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
      effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") ||
      effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") ||
      effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") ||
      effectSchemeName.equals("Verve")) {

      xmlWriter.setElementName("a:gradFill");
      xmlWriter.addAttribute("rotWithShape", "1");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:gsLst");
      xmlWriter.startElement();

      // a:gs start
      xmlWriter.setElementName("a:gs");
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") ||
        effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Metro") ||
        effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") ||
        effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") ||
        effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("pos", "0");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("pos", "20000");
      }
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:tint");
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Module")) {
        xmlWriter.addAttribute("val", "50000");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("val", "9000");
      } else if (effectSchemeName.equals("Aspect")) {
        xmlWriter.addAttribute("val", "65000");
      } else if (effectSchemeName.equals("Concourse")) {
        xmlWriter.addAttribute("val", "62000");
      } else if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry")) {
        xmlWriter.addAttribute("val", "70000");
      } else if (effectSchemeName.equals("Metro")) {
        xmlWriter.addAttribute("val", "25000");
      } else if (effectSchemeName.equals("Opulent")) {
        xmlWriter.addAttribute("val", "15000");
      } else if (effectSchemeName.equals("Oriel") || effectSchemeName.equals("Solstice")) {
        xmlWriter.addAttribute("val", "35000");
      } else if (effectSchemeName.equals("Origin")) {
        xmlWriter.addAttribute("val", "45000");
      } else if (effectSchemeName.equals("Technic") || effectSchemeName.equals("Urban")) {
        xmlWriter.addAttribute("val", "1000");
      } else if (effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("val", "30000");
      } else if (effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("val", "10000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:tint");

      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") ||
        effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Metro") ||
        effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") ||
        effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek") ||
        effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:satMod");
        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Module") || effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "300000");
        } else if (effectSchemeName.equals("Aspect")) {
          xmlWriter.addAttribute("val", "270000");
        } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Foundry")) {
          xmlWriter.addAttribute("val", "180000");
        } else if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "130000");
        } else if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("val", "125000");
        } else if (effectSchemeName.equals("Opulent") || effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "250000");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("val", "260000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("val", "200000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "253000");
        } else if (effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("val", "255000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:satMod");
      }

      xmlWriter.endElement("a:schemeClr");
      // a:gs end
      xmlWriter.endElement("a:gs");

      // a:gs start
      xmlWriter.setElementName("a:gs");
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Module")) {
        xmlWriter.addAttribute("pos", "35000");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("pos", "100000");
      } else if (effectSchemeName.equals("Aspect")) {
        xmlWriter.addAttribute("pos", "25000");
      } else if (effectSchemeName.equals("Concourse")) {
        xmlWriter.addAttribute("pos", "65000");
      } else if (effectSchemeName.equals("Flow")) {
        xmlWriter.addAttribute("pos", "43000");
      } else if (effectSchemeName.equals("Foundry")) {
        xmlWriter.addAttribute("pos", "62000");
      } else if (effectSchemeName.equals("Metro")) {
        xmlWriter.addAttribute("pos", "40000");
      } else if (effectSchemeName.equals("Opulent")) {
        xmlWriter.addAttribute("pos", "49000");
      } else if (effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin")) {
        xmlWriter.addAttribute("pos", "30000");
      } else if (effectSchemeName.equals("Solstice")) {
        xmlWriter.addAttribute("pos", "50000");
      } else if (effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("pos", "68000");
      } else if (effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("pos", "72000");
      } else if (effectSchemeName.equals("Urban")) {
        xmlWriter.addAttribute("pos", "55000");
      } else if (effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("pos", "34000");
      }
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:tint");
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Module")) {
        xmlWriter.addAttribute("val", "37000");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("val", "70000");
      } else if (effectSchemeName.equals("Aspect")) {
        xmlWriter.addAttribute("val", "60000");
      } else if (effectSchemeName.equals("Concourse")) {
        xmlWriter.addAttribute("val", "32000");
      } else if (effectSchemeName.equals("Flow")) {
        xmlWriter.addAttribute("val", "44000");
      } else if (effectSchemeName.equals("Foundry")) {
        xmlWriter.addAttribute("val", "30000");
      } else if (effectSchemeName.equals("Metro")) {
        xmlWriter.addAttribute("val", "55000");
      } else if (effectSchemeName.equals("Opulent")) {
        xmlWriter.addAttribute("val", "50000");
      } else if (effectSchemeName.equals("Oriel")) {
        xmlWriter.addAttribute("val", "38000");
      } else if (effectSchemeName.equals("Origin")) {
        xmlWriter.addAttribute("val", "61000");
      } else if (effectSchemeName.equals("Solstice")) {
        xmlWriter.addAttribute("val", "42000");
      } else if (effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("val", "77000");
      } else if (effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("val", "75000");
      } else if (effectSchemeName.equals("Urban")) {
        xmlWriter.addAttribute("val", "12000");
      } else if (effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("val", "13500");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:tint");

      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
        effectSchemeName.equals("Concourse") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
        effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") ||
        effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") ||
        effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:satMod");
        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("val", "300000");
        } else if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("val", "100000");
        } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "250000");
        } else if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "165000");
        } else if (effectSchemeName.equals("Foundry")) {
          xmlWriter.addAttribute("val", "180000");
        } else if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("val", "130000");
        } else if (effectSchemeName.equals("Opulent") || effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("val", "200000");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("val", "260000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "255000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "210000");
        } else if (effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("val", "255000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:satMod");
      }

      xmlWriter.endElement("a:schemeClr");
      // a:gs end
      xmlWriter.endElement("a:gs");

      // a:gs start
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") ||
        effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Metro") ||
        effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") ||
        effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") ||
        effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:gs");
        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") ||
          effectSchemeName.equals("Foundry") || effectSchemeName.equals("Module") || effectSchemeName.equals("Trek") ||
          effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("pos", "100000");
        } else if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("pos", "93000");
        } else if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("pos", "50000");
        } else if (effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("pos", "49100");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("pos", "75000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("pos", "45000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("pos", "97000");
        } else if (effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("pos", "81000");
        }
        xmlWriter.startElement();

        xmlWriter.setElementName("a:schemeClr");
        xmlWriter.addAttribute("val", "phClr");
        xmlWriter.startElement();

        xmlWriter.setElementName("a:tint");
        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("val", "15000");
        } else if (effectSchemeName.equals("Aspect")) {
          xmlWriter.addAttribute("val", "29000");
        } else if (effectSchemeName.equals("Concourse")) {
          xmlWriter.addAttribute("val", "23000");
        } else if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "15000");
        } else if (effectSchemeName.equals("Foundry")) {
          xmlWriter.addAttribute("val", "22000");
        } else if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("val", "59000");
        } else if (effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("val", "64000");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("val", "55000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("val", "66000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "53000");
        } else if (effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("val", "79000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "85000");
        } else if (effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("val", "45000");
        } else if (effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "60000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");

        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
          effectSchemeName.equals("Concourse") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
          effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") ||
          effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") ||
          effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
          xmlWriter.setElementName("a:satMod");
          if (effectSchemeName.equals("Office") || effectSchemeName.equals("Module")) {
            xmlWriter.addAttribute("val", "350000");
          } else if (effectSchemeName.equals("Aspect")) {
            xmlWriter.addAttribute("val", "400000");
          } else if (effectSchemeName.equals("Concourse")) {
            xmlWriter.addAttribute("val", "300000");
          } else if (effectSchemeName.equals("Flow")) {
            xmlWriter.addAttribute("val", "165000");
          } else if (effectSchemeName.equals("Foundry")) {
            xmlWriter.addAttribute("val", "180000");
          } else if (effectSchemeName.equals("Metro")) {
            xmlWriter.addAttribute("val", "130000");
          } else if (effectSchemeName.equals("Opulent")) {
            xmlWriter.addAttribute("val", "160000");
          } else if (effectSchemeName.equals("Oriel")) {
            xmlWriter.addAttribute("val", "255000");
          } else if (effectSchemeName.equals("Origin") || effectSchemeName.equals("Verve")) {
            xmlWriter.addAttribute("val", "200000");
          } else if (effectSchemeName.equals("Solstice")) {
            xmlWriter.addAttribute("val", "260000");
          } else if (effectSchemeName.equals("Trek")) {
            xmlWriter.addAttribute("val", "210000");
          } else if (effectSchemeName.equals("Urban")) {
            xmlWriter.addAttribute("val", "250000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:satMod");
        }

        xmlWriter.endElement("a:schemeClr");
        // a:gs end
        xmlWriter.endElement("a:gs");
      }

      if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Opulent") ||
        effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") ||
        effectSchemeName.equals("Technic")) {
        xmlWriter.setElementName("a:gs");
        if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("pos", "100000");
        } else if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("pos", "65000");
        } else if (effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("pos", "92000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("pos", "55000");
        } else if (effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("pos", "86000");
        }
        xmlWriter.startElement();

        xmlWriter.setElementName("a:schemeClr");
        xmlWriter.addAttribute("val", "phClr");
        xmlWriter.startElement();

        xmlWriter.setElementName("a:tint");
        if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "5000");
        } else if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("val", "55000");
        } else if (effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("val", "50000");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("val", "70000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("val", "66000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "56000");
        } else if (effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("val", "73000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");

        if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Opulent") ||
          effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice")) {
          xmlWriter.setElementName("a:satMod");
          if (effectSchemeName.equals("Flow")) {
            xmlWriter.addAttribute("val", "250000");
          } else if (effectSchemeName.equals("Metro")) {
            xmlWriter.addAttribute("val", "130000");
          } else if (effectSchemeName.equals("Opulent") || effectSchemeName.equals("Origin")) {
            xmlWriter.addAttribute("val", "200000");
          } else if (effectSchemeName.equals("Oriel")) {
            xmlWriter.addAttribute("val", "255000");
          } else if (effectSchemeName.equals("Solstice")) {
            xmlWriter.addAttribute("val", "275000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:satMod");
        }

        xmlWriter.endElement("a:schemeClr");
        // a:gs end
        xmlWriter.endElement("a:gs");
      }

      if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Technic")) {
        xmlWriter.setElementName("a:gs");
        if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("pos", "100000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("pos", "73000");
        }
        xmlWriter.startElement();

        xmlWriter.setElementName("a:schemeClr");
        xmlWriter.addAttribute("val", "phClr");
        xmlWriter.startElement();

        xmlWriter.setElementName("a:tint");
        if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("val", "20000");
        } else if (effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("val", "43000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("val", "61000");
        } else if (effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("val", "35000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");

        if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Origin")) {
          xmlWriter.setElementName("a:satMod");
          if (effectSchemeName.equals("Metro")) {
            xmlWriter.addAttribute("val", "125000");
          } else if (effectSchemeName.equals("Opulent")) {
            xmlWriter.addAttribute("val", "190000");
          } else if (effectSchemeName.equals("Origin")) {
            xmlWriter.addAttribute("val", "200000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:satMod");
        }

        xmlWriter.endElement("a:schemeClr");
        // a:gs end
        xmlWriter.endElement("a:gs");
      }

      if (effectSchemeName.equals("Origin")) {
        xmlWriter.setElementName("a:gs");
        xmlWriter.addAttribute("pos", "100000");
        xmlWriter.startElement();

        xmlWriter.setElementName("a:schemeClr");
        xmlWriter.addAttribute("val", "phClr");
        xmlWriter.startElement();

        xmlWriter.setElementName("a:tint");
        xmlWriter.addAttribute("val", "45000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");

          xmlWriter.setElementName("a:satMod");
          xmlWriter.addAttribute("val", "200000");
          xmlWriter.startElement();
          xmlWriter.endElement("a:satMod");

        xmlWriter.endElement("a:schemeClr");
        // a:gs end
        xmlWriter.endElement("a:gs");
      }

      xmlWriter.endElement("a:gsLst");

      // a:lin start
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") ||
        effectSchemeName.equals("Opulent") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Technic") ||
        effectSchemeName.equals("Trek")) {
        xmlWriter.setElementName("a:lin");
        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") ||
          effectSchemeName.equals("Foundry") || effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("ang", "16200000");
        } else if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Technic") ||
          effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("ang", "5400000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("ang", "950000");
        }
        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Module") ||
          effectSchemeName.equals("Opulent") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Technic") ||
          effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("scaled", "1");
        } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("scaled", "0");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:lin");
      }
      // a:lin end

      if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Oriel") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:path");
        xmlWriter.addAttribute("path", "circle");
        xmlWriter.startElement();

        xmlWriter.setElementName("a:fillToRect");

        if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("l", "-15000");
          xmlWriter.addAttribute("t", "-15000");
          xmlWriter.addAttribute("r", "115000");
          xmlWriter.addAttribute("b", "115000");
        } else if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("l", "50000");
          xmlWriter.addAttribute("t", "130000");
          xmlWriter.addAttribute("r", "50000");
          xmlWriter.addAttribute("b", "-30000");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("l", "5000");
          xmlWriter.addAttribute("t", "100000");
          xmlWriter.addAttribute("r", "120000");
          xmlWriter.addAttribute("b", "10000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("l", "50000");
          xmlWriter.addAttribute("t", "50000");
          xmlWriter.addAttribute("r", "50000");
          xmlWriter.addAttribute("b", "50000");
        } else if (effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("l", "-40000");
          xmlWriter.addAttribute("t", "-90000");
          xmlWriter.addAttribute("r", "140000");
          xmlWriter.addAttribute("b", "190000");
        } else if (effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("l", "50000");
          xmlWriter.addAttribute("t", "155000");
          xmlWriter.addAttribute("r", "50000");
          xmlWriter.addAttribute("b", "-55000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:fillToRect");

        xmlWriter.endElement("a:path");
      }

      xmlWriter.endElement("a:gradFill");
    }
    // a:gradFill end

    // a:gradFill start
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Concourse") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
      effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") ||
      effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") ||
      effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") ||
      effectSchemeName.equals("Verve")) {
      xmlWriter.setElementName("a:gradFill");
      xmlWriter.addAttribute("rotWithShape", "1");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:gsLst");
      xmlWriter.startElement();

      // a:gs start
      xmlWriter.setElementName("a:gs");
      xmlWriter.addAttribute("pos", "0");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Opulent") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek") ||
        effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:tint");
        if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "98000");
        } else if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("val", "48000");
        } else if (effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("val", "74000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "92000");
        } else if (effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("val", "73000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "75000");
        } else if (effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("val", "43000");
        } else if (effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "60000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");
      }

      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
        effectSchemeName.equals("Concourse") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
        effectSchemeName.equals("Module") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Trek")) {
        xmlWriter.setElementName("a:shade");
        if (effectSchemeName.equals("Office")) {
          xmlWriter.addAttribute("val", "51000");
        } else if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("val", "60000");
        } else if (effectSchemeName.equals("Aspect")) {
          xmlWriter.addAttribute("val", "45000");
        } else if (effectSchemeName.equals("Concourse")) {
          xmlWriter.addAttribute("val", "15000");
        } else if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "25000");
        } else if (effectSchemeName.equals("Foundry")) {
          xmlWriter.addAttribute("val", "58000");
        } else if (effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("val", "47500");
        } else if (effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("val", "63000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "85000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:shade");
      }

      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") ||
        effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Metro") ||
        effectSchemeName.equals("Module") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Solstice") ||
        effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") ||
        effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:satMod");
        if (effectSchemeName.equals("Office")) {
          xmlWriter.addAttribute("val", "130000");
        } else if (effectSchemeName.equals("Aspect")) {
          xmlWriter.addAttribute("val", "155000");
        } else if (effectSchemeName.equals("Concourse")) {
          xmlWriter.addAttribute("val", "180000");
        } else if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "250000");
        } else if (effectSchemeName.equals("Foundry") || effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("val", "150000");
        } else if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("val", "138000");
        } else if (effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("val", "137000");
        } else if (effectSchemeName.equals("Oriel") || effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("val", "165000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "170000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "230000");
        } else if (effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "160000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:satMod");
      }

      xmlWriter.endElement("a:schemeClr");
      // a:gs end
      xmlWriter.endElement("a:gs");

      // a:gs start
      xmlWriter.setElementName("a:gs");
      if (effectSchemeName.equals("Office")) {
        xmlWriter.addAttribute("pos", "80000");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("pos", "33000");
      } else if (effectSchemeName.equals("Aspect")) {
        xmlWriter.addAttribute("pos", "60000");
      } else if (effectSchemeName.equals("Concourse")) {
        xmlWriter.addAttribute("pos", "50000");
      } else if (effectSchemeName.equals("Flow")) {
        xmlWriter.addAttribute("pos", "68000");
      } else if (effectSchemeName.equals("Foundry")) {
        xmlWriter.addAttribute("pos", "72000");
      } else if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("pos", "25000");
      } else if (effectSchemeName.equals("Module") || effectSchemeName.equals("Urban")) {
        xmlWriter.addAttribute("pos", "55000");
      } else if (effectSchemeName.equals("Opulent")) {
        xmlWriter.addAttribute("pos", "49000");
      } else if (effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin")) {
        xmlWriter.addAttribute("pos", "30000");
      } else if (effectSchemeName.equals("Solstice")) {
        xmlWriter.addAttribute("pos", "15000");
      } else if (effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("pos", "46000");
      }
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
        effectSchemeName.equals("Metro") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Solstice") ||
        effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") ||
        effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:tint");
        if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("val", "86500");
        } else if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "86000");
        } else if (effectSchemeName.equals("Foundry") || effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "90000");
        } else if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("val", "85000");
        } else if (effectSchemeName.equals("Opulent") || effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("val", "96000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "92000");
        } else if (effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("val", "83000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");
      }

      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") ||
        effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") ||
        effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") ||
        effectSchemeName.equals("Trek")) {
        xmlWriter.setElementName("a:shade");
        if (effectSchemeName.equals("Office")) {
          xmlWriter.addAttribute("val", "93000");
        } else if (effectSchemeName.equals("Aspect")) {
          xmlWriter.addAttribute("val", "95000");
        } else if (effectSchemeName.equals("Concourse")) {
          xmlWriter.addAttribute("val", "45000");
        } else if (effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("val", "69000");
        } else if (effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("val", "84000");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("val", "58000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("val", "90000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "99000");
        } else if (effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("val", "80000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "70000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:shade");
      }

      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") ||
        effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Module") ||
        effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek") ||
        effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:satMod");
        if (effectSchemeName.equals("Office")) {
          xmlWriter.addAttribute("val", "130000");
        } else if (effectSchemeName.equals("Aspect")) {
          xmlWriter.addAttribute("val", "150000");
        } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "170000");
        } else if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "115000");
        } else if (effectSchemeName.equals("Foundry")) {
          xmlWriter.addAttribute("val", "135000");
        } else if (effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("val", "137000");
        } else if (effectSchemeName.equals("Opulent") || effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("val", "110000");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("val", "165000");
        } else if (effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("val", "105000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "220000");
        } else if (effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("val", "155000");
        } else if (effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "160000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:satMod");
      }

      xmlWriter.endElement("a:schemeClr");
      // a:gs end
      xmlWriter.endElement("a:gs");

      // a:gs start
      xmlWriter.setElementName("a:gs");
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Flow") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Module") || effectSchemeName.equals("Urban") ||
        effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("pos", "100000");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("pos", "46750");
      } else if (effectSchemeName.equals("Concourse")) {
        xmlWriter.addAttribute("pos", "70000");
      } else if (effectSchemeName.equals("Metro")) {
        xmlWriter.addAttribute("pos", "40000");
      } else if (effectSchemeName.equals("Opulent")) {
        xmlWriter.addAttribute("pos", "49100");
      } else if (effectSchemeName.equals("Oriel")) {
        xmlWriter.addAttribute("pos", "75000");
      } else if (effectSchemeName.equals("Origin")) {
        xmlWriter.addAttribute("pos", "45000");
      } else if (effectSchemeName.equals("Solstice")) {
        xmlWriter.addAttribute("pos", "62000");
      } else if (effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("pos", "38000");
      } else if (effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("pos", "50000");
      }
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") ||
        effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Metro") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek")) {
        xmlWriter.setElementName("a:tint");
        if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("val", "71000");
        } else if (effectSchemeName.equals("Aspect")) {
          xmlWriter.addAttribute("val", "87000");
        } else if (effectSchemeName.equals("Concourse")) {
          xmlWriter.addAttribute("val", "99000");
        } else if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "50000");
        } else if (effectSchemeName.equals("Foundry")) {
          xmlWriter.addAttribute("val", "80000");
        } else if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("val", "92000");
        } else if (effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("val", "96000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "90000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");
      }

      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Module") ||
        effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek") ||
        effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:shade");
        if (effectSchemeName.equals("Office")) {
          xmlWriter.addAttribute("val", "94000");
        } else if (effectSchemeName.equals("Concourse")) {
          xmlWriter.addAttribute("val", "65000");
        } else if (effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("val", "98000");
        } else if (effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("val", "55000");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("val", "30000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("val", "100000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "80000");
        } else if (effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("val", "59000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "58000");
        } else if (effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("val", "85000");
        } else if (effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "40000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:shade");
      }

      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
        effectSchemeName.equals("Concourse") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
        effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") ||
        effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") ||
        effectSchemeName.equals("Trek") || effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:satMod");
        if (effectSchemeName.equals("Office")) {
          xmlWriter.addAttribute("val", "135000");
        } else if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("val", "112000");
        } else if (effectSchemeName.equals("Aspect")) {
          xmlWriter.addAttribute("val", "250000");
        } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Foundry")) {
          xmlWriter.addAttribute("val", "155000");
        } else if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("val", "150000");
        } else if (effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("val", "137000");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("val", "175000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("val", "118000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "170000");
        } else if (effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("val", "120000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "225000");
        } else if (effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "160000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:satMod");
      }

      xmlWriter.endElement("a:schemeClr");
      // a:gs end
      xmlWriter.endElement("a:gs");

      // a:gs start
      if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Metro") ||
        effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek")) {
        xmlWriter.setElementName("a:gs");
        if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("pos", "53000");
        } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("pos", "100000");
        } else if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("pos", "50000");
        } else if (effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("pos", "92000");
        } else if (effectSchemeName.equals("Origin") || effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("pos", "55000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("pos", "97000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("pos", "65000");
        }
        xmlWriter.startElement();

        xmlWriter.setElementName("a:schemeClr");
        xmlWriter.addAttribute("val", "phClr");
        xmlWriter.startElement();

        if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Metro") ||
          effectSchemeName.equals("Opulent") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek")) {
          xmlWriter.setElementName("a:tint");
          if (effectSchemeName.equals("Apex")) {
            xmlWriter.addAttribute("val", "71000");
          } else if (effectSchemeName.equals("Concourse")) {
            xmlWriter.addAttribute("val", "95500");
          } else if (effectSchemeName.equals("Metro")) {
            xmlWriter.addAttribute("val", "93000");
          } else if (effectSchemeName.equals("Opulent") || effectSchemeName.equals("Solstice")) {
            xmlWriter.addAttribute("val", "98000");
          } else if (effectSchemeName.equals("Trek")) {
            xmlWriter.addAttribute("val", "90000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:tint");
        }

        if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") ||
          effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") ||
          effectSchemeName.equals("Trek")) {
          xmlWriter.setElementName("a:shade");
          if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Origin")) {
            xmlWriter.addAttribute("val", "100000");
          } else if (effectSchemeName.equals("Opulent")) {
            xmlWriter.addAttribute("val", "90000");
          } else if (effectSchemeName.equals("Oriel")) {
            xmlWriter.addAttribute("val", "15000");
          } else if (effectSchemeName.equals("Solstice")) {
            xmlWriter.addAttribute("val", "63000");
          } else if (effectSchemeName.equals("Technic")) {
            xmlWriter.addAttribute("val", "57000");
          } else if (effectSchemeName.equals("Trek")) {
            xmlWriter.addAttribute("val", "58000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:shade");
        }

        if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Opulent") ||
          effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") ||
          effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek")) {
          xmlWriter.setElementName("a:satMod");
          if (effectSchemeName.equals("Apex")) {
            xmlWriter.addAttribute("val", "112000");
          } else if (effectSchemeName.equals("Concourse")) {
            xmlWriter.addAttribute("val", "155000");
          } else if (effectSchemeName.equals("Opulent")) {
            xmlWriter.addAttribute("val", "128000");
          } else if (effectSchemeName.equals("Oriel")) {
            xmlWriter.addAttribute("val", "175000");
          } else if (effectSchemeName.equals("Origin")) {
            xmlWriter.addAttribute("val", "118000");
          } else if (effectSchemeName.equals("Solstice")) {
            xmlWriter.addAttribute("val", "170000");
          } else if (effectSchemeName.equals("Technic")) {
            xmlWriter.addAttribute("val", "120000");
          } else if (effectSchemeName.equals("Trek")) {
            xmlWriter.addAttribute("val", "225000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:satMod");
        }

        xmlWriter.endElement("a:schemeClr");
        // a:gs end
        xmlWriter.endElement("a:gs");
      }

      if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Opulent") ||
        effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") ||
        effectSchemeName.equals("Trek")) {
        xmlWriter.setElementName("a:gs");
        if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("pos", "68000");
        } else if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("pos", "60000");
        } else if (effectSchemeName.equals("Opulent") || effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("pos", "100000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("pos", "73000");
        } else if (effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("pos", "80000");
        }
        xmlWriter.startElement();

        xmlWriter.setElementName("a:schemeClr");
        xmlWriter.addAttribute("val", "phClr");
        xmlWriter.startElement();

        if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Opulent") ||
          effectSchemeName.equals("Trek")) {
          xmlWriter.setElementName("a:tint");
          if (effectSchemeName.equals("Apex")) {
            xmlWriter.addAttribute("val", "86000");
          } else if (effectSchemeName.equals("Metro")) {
            xmlWriter.addAttribute("val", "92000");
          } else if (effectSchemeName.equals("Opulent") || effectSchemeName.equals("Trek")) {
            xmlWriter.addAttribute("val", "90000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:tint");
        }

        if (effectSchemeName.equals("Opulent") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") ||
          effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek")) {
          xmlWriter.setElementName("a:shade");
          if (effectSchemeName.equals("Opulent")) {
            xmlWriter.addAttribute("val", "97000");
          } else if (effectSchemeName.equals("Origin")) {
            xmlWriter.addAttribute("val", "90000");
          } else if (effectSchemeName.equals("Solstice")) {
            xmlWriter.addAttribute("val", "62000");
          } else if (effectSchemeName.equals("Technic")) {
            xmlWriter.addAttribute("val", "56000");
          } else if (effectSchemeName.equals("Trek")) {
            xmlWriter.addAttribute("val", "69000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:shade");
        }

        if (effectSchemeName.equals("Opulent") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") ||
          effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek")) {
          xmlWriter.setElementName("a:satMod");
          if (effectSchemeName.equals("Opulent")) {
            xmlWriter.addAttribute("val", "128000");
          } else if (effectSchemeName.equals("Origin")) {
            xmlWriter.addAttribute("val", "110000");
          } else if (effectSchemeName.equals("Solstice")) {
            xmlWriter.addAttribute("val", "170000");
          } else if (effectSchemeName.equals("Technic")) {
            xmlWriter.addAttribute("val", "145000");
          } else if (effectSchemeName.equals("Trek")) {
            xmlWriter.addAttribute("val", "220000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:satMod");
        }

        xmlWriter.endElement("a:schemeClr");
        // a:gs end
        xmlWriter.endElement("a:gs");
      }

      if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek")) {
        xmlWriter.setElementName("a:gs");
        if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("pos", "100000");
        } else if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("pos", "75000");
        } else if (effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("pos", "88000");
        }
        xmlWriter.startElement();

        xmlWriter.setElementName("a:schemeClr");
        xmlWriter.addAttribute("val", "phClr");
        xmlWriter.startElement();

        if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Trek")) {
          xmlWriter.setElementName("a:tint");
          if (effectSchemeName.equals("Metro")) {
            xmlWriter.addAttribute("val", "83000");
          } else if (effectSchemeName.equals("Trek")) {
            xmlWriter.addAttribute("val", "77000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:tint");
        }

        if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Technic") ||
          effectSchemeName.equals("Trek")) {
          xmlWriter.setElementName("a:shade");
          if (effectSchemeName.equals("Apex")) {
            xmlWriter.addAttribute("val", "60000");
          } else if (effectSchemeName.equals("Origin") || effectSchemeName.equals("Technic")) {
            xmlWriter.addAttribute("val", "63000");
          } else if (effectSchemeName.equals("Trek")) {
            xmlWriter.addAttribute("val", "80000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:shade");
        }

        if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek")) {
          xmlWriter.setElementName("a:satMod");
          if (effectSchemeName.equals("Metro")) {
            xmlWriter.addAttribute("val", "108000");
          } else if (effectSchemeName.equals("Technic")) {
            xmlWriter.addAttribute("val", "160000");
          } else if (effectSchemeName.equals("Trek")) {
            xmlWriter.addAttribute("val", "230000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:satMod");
        }

        xmlWriter.endElement("a:schemeClr");
        // a:gs end
        xmlWriter.endElement("a:gs");
      }

      if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Technic")) {
        xmlWriter.setElementName("a:gs");
        xmlWriter.addAttribute("pos", "100000");
        xmlWriter.startElement();

        xmlWriter.setElementName("a:schemeClr");
        xmlWriter.addAttribute("val", "phClr");
        xmlWriter.startElement();

          xmlWriter.setElementName("a:tint");
          if (effectSchemeName.equals("Metro")) {
            xmlWriter.addAttribute("val", "48000");
          } else if (effectSchemeName.equals("Technic")) {
            xmlWriter.addAttribute("val", "99555");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:tint");

          xmlWriter.setElementName("a:satMod");
          if (effectSchemeName.equals("Metro")) {
            xmlWriter.addAttribute("val", "150000");
          } else if (effectSchemeName.equals("Technic")) {
            xmlWriter.addAttribute("val", "155000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:satMod");

        xmlWriter.endElement("a:schemeClr");
        // a:gs end
        xmlWriter.endElement("a:gs");
      }

      xmlWriter.endElement("a:gsLst");

      // a:lin start
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
        effectSchemeName.equals("Concourse") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Metro") ||
        effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek")) {
        xmlWriter.setElementName("a:lin");
        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") ||
          effectSchemeName.equals("Foundry") || effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("ang", "16200000");
        } else if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("ang", "8350000");
        } else if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Technic") ||
          effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("ang", "5400000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("ang", "950000");
        }
        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") ||
          effectSchemeName.equals("Foundry") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("scaled", "0");
        } else if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Origin") ||
          effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("scaled", "1");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:lin");
      }
      // a:lin end

      if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Solstice") ||
        effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:path");
        xmlWriter.addAttribute("path", "circle");
        xmlWriter.startElement();
        xmlWriter.setElementName("a:fillToRect ");

        if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("l", "50000");
          xmlWriter.addAttribute("t", "130000");
          xmlWriter.addAttribute("r", "50000");
          xmlWriter.addAttribute("b", "-30000");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("l", "5000");
          xmlWriter.addAttribute("t", "100000");
          xmlWriter.addAttribute("r", "120000");
          xmlWriter.addAttribute("b", "10000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("l", "50000");
          xmlWriter.addAttribute("t", "50000");
          xmlWriter.addAttribute("r", "50000");
          xmlWriter.addAttribute("b", "50000");
        } else if (effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("l", "-40000");
          xmlWriter.addAttribute("t", "-90000");
          xmlWriter.addAttribute("r", "140000");
          xmlWriter.addAttribute("b", "190000");
        } else if (effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("l", "50000");
          xmlWriter.addAttribute("t", "155000");
          xmlWriter.addAttribute("r", "50000");
          xmlWriter.addAttribute("b", "-55000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:fillToRect ");

        xmlWriter.endElement("a:path");
      }

      xmlWriter.endElement("a:gradFill");
    }
    // a:gradFill end

    // a:blipFill start
    if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Paper")) {

      xmlWriter.setElementName("a:blipFill");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:blip");
      xmlWriter.addAttribute("xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      xmlWriter.addAttribute("r:embed", "rId1");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:duotone");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      if (effectSchemeName.equals("Paper")) {
        xmlWriter.setElementName("a:shade");
        xmlWriter.addAttribute("val", "63000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:shade");
      }

      if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Paper")) {
        xmlWriter.setElementName("a:tint");
        if (effectSchemeName.equals("Equity")) {
          xmlWriter.addAttribute("val", "30000");
        } else if (effectSchemeName.equals("Paper")) {
          xmlWriter.addAttribute("val", "82000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");
      }

      if (effectSchemeName.equals("Equity")) {
        xmlWriter.setElementName("a:satMod");
        xmlWriter.addAttribute("val", "300000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:satMod");
      }

      xmlWriter.endElement("a:schemeClr");

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:tint");
      if (effectSchemeName.equals("Equity")) {
        xmlWriter.addAttribute("val", "40000");
      } else if (effectSchemeName.equals("Paper")) {
        xmlWriter.addAttribute("val", "10000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:tint");

      xmlWriter.setElementName("a:satMod");
      if (effectSchemeName.equals("Equity")) {
        xmlWriter.addAttribute("val", "200000");
      } else if (effectSchemeName.equals("Paper")) {
        xmlWriter.addAttribute("val", "400000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:satMod");

      xmlWriter.endElement("a:schemeClr");
      xmlWriter.endElement("a:duotone");
      xmlWriter.endElement("a:blip");

        xmlWriter.setElementName("a:tile");
        xmlWriter.addAttribute("tx", "0");
        xmlWriter.addAttribute("ty", "0");
        if (effectSchemeName.equals("Equity")) {
          xmlWriter.addAttribute("sx", "70000");
        } else if (effectSchemeName.equals("Paper")) {
          xmlWriter.addAttribute("sx", "40000");
        }
        if (effectSchemeName.equals("Equity")) {
          xmlWriter.addAttribute("sy", "70000");
        } else if (effectSchemeName.equals("Paper")) {
          xmlWriter.addAttribute("sy", "40000");
        }
        xmlWriter.addAttribute("flip", "none");
        if (effectSchemeName.equals("Equity")) {
          xmlWriter.addAttribute("algn", "ctr");
        } else if (effectSchemeName.equals("Paper")) {
          xmlWriter.addAttribute("algn", "tl");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:tile");

      xmlWriter.endElement("a:blipFill");

      xmlWriter.setElementName("a:blipFill");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:blip");
      xmlWriter.addAttribute("xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      xmlWriter.addAttribute("r:embed", "rId1");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:duotone");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:shade");
      if (effectSchemeName.equals("Equity")) {
        xmlWriter.addAttribute("val", "22000");
      } else if (effectSchemeName.equals("Paper")) {
        xmlWriter.addAttribute("val", "40000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:shade");

      if (effectSchemeName.equals("Equity")) {
        xmlWriter.setElementName("a:satMod");
        xmlWriter.addAttribute("val", "160000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:satMod");
      }

      xmlWriter.endElement("a:schemeClr");

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      if (effectSchemeName.equals("Paper")) {
        xmlWriter.setElementName("a:tint");
        xmlWriter.addAttribute("val", "42000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");
      }

      if (effectSchemeName.equals("Equity")) {
        xmlWriter.setElementName("a:shade");
        xmlWriter.addAttribute("val", "45000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:shade");
      }

      if (effectSchemeName.equals("Equity")) {
        xmlWriter.setElementName("a:satMod");
        xmlWriter.addAttribute("val", "100000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:satMod");
      }

      xmlWriter.endElement("a:schemeClr");
      xmlWriter.endElement("a:duotone");
      xmlWriter.endElement("a:blip");

        xmlWriter.setElementName("a:tile");
        xmlWriter.addAttribute("tx", "0");
        xmlWriter.addAttribute("ty", "0");
        if (effectSchemeName.equals("Equity")) {
          xmlWriter.addAttribute("sx", "65000");
        } else if (effectSchemeName.equals("Paper")) {
          xmlWriter.addAttribute("sx", "40000");
        }
        if (effectSchemeName.equals("Equity")) {
          xmlWriter.addAttribute("sy", "65000");
        } else if (effectSchemeName.equals("Paper")) {
          xmlWriter.addAttribute("sy", "40000");
        }
        xmlWriter.addAttribute("flip", "none");
        if (effectSchemeName.equals("Equity")) {
          xmlWriter.addAttribute("algn", "ctr");
        } else if (effectSchemeName.equals("Paper")) {
          xmlWriter.addAttribute("algn", "tl");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:tile");

      xmlWriter.endElement("a:blipFill");
    }
    // a:blipFill end

    // a:fillStyleLst end
    xmlWriter.endElement("a:fillStyleLst");

    // a:lnStyleLst start
    xmlWriter.setElementName("a:lnStyleLst");
    xmlWriter.startElement();

    // a:ln start
    xmlWriter.setElementName("a:ln");
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") ||
      effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Origin") ||
      effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Urban") ||
      effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("w", "9525");
    } else if (effectSchemeName.equals("Median") || effectSchemeName.equals("Trek")) {
      xmlWriter.addAttribute("w", "10000");
    } else if (effectSchemeName.equals("Metro")) {
      xmlWriter.addAttribute("w", "12000");
    } else if (effectSchemeName.equals("Module")) {
      xmlWriter.addAttribute("w", "6350");
    } else if (effectSchemeName.equals("Opulent")) {
      xmlWriter.addAttribute("w", "11430");
    } else if (effectSchemeName.equals("Oriel") || effectSchemeName.equals("Paper")) {
      xmlWriter.addAttribute("w", "12700");
    }
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") ||
      effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") ||
      effectSchemeName.equals("Metro") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") ||
      effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") || effectSchemeName.equals("Solstice") ||
      effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") ||
      effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("cap", "flat");
    } else if (effectSchemeName.equals("Module")) {
      xmlWriter.addAttribute("cap", "rnd");
    }
    xmlWriter.addAttribute("cmpd", "sng");
    xmlWriter.addAttribute("algn", "ctr");
    xmlWriter.startElement();

    // a:solidFill start
    xmlWriter.setElementName("a:solidFill");
    xmlWriter.startElement();

    xmlWriter.setElementName("a:schemeClr");
    xmlWriter.addAttribute("val", "phClr");
    xmlWriter.startElement();

    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Equity") ||
      effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Module") ||
      effectSchemeName.equals("Oriel") || effectSchemeName.equals("Technic")) {
      xmlWriter.setElementName("a:shade");
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Module")) {
        xmlWriter.addAttribute("val", "95000");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("val", "48000");
      } else if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("val", "60000");
      } else if (effectSchemeName.equals("Flow")) {
        xmlWriter.addAttribute("val", "50000");
      } else if (effectSchemeName.equals("Foundry")) {
        xmlWriter.addAttribute("val", "80000");
      } else if (effectSchemeName.equals("Oriel")) {
        xmlWriter.addAttribute("val", "70000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:shade");
    }

    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Module") ||
      effectSchemeName.equals("Oriel") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Verve")) {
      xmlWriter.setElementName("a:satMod");
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Module")) {
        xmlWriter.addAttribute("val", "105000");
      } else if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Equity")) {
        xmlWriter.addAttribute("val", "110000");
      } else if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Oriel")) {
        xmlWriter.addAttribute("val", "150000");
      } else if (effectSchemeName.equals("Flow")) {
        xmlWriter.addAttribute("val", "103000");
      } else if (effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("val", "300000");
      } else if (effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("val", "120000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:satMod");
    }

    xmlWriter.endElement("a:schemeClr");
    // a:solidFill end
    xmlWriter.endElement("a:solidFill");

    xmlWriter.setElementName("a:prstDash");
    xmlWriter.addAttribute("val", "solid");
    xmlWriter.startElement();
    xmlWriter.endElement("a:prstDash");

    xmlWriter.endElement("a:ln");
    // a:ln end

    // a:ln start
    xmlWriter.setElementName("a:ln");
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Flow") ||
      effectSchemeName.equals("Oriel") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek") ||
      effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("w", "25400");
    } else if (effectSchemeName.equals("Aspect")) {
      xmlWriter.addAttribute("w", "42500");
    } else  if (effectSchemeName.equals("Civic")) {
      xmlWriter.addAttribute("w", "11429");
    } else  if (effectSchemeName.equals("Concourse")) {
      xmlWriter.addAttribute("w", "55000");
    } else  if (effectSchemeName.equals("Equity")) {
      xmlWriter.addAttribute("w", "12700");
    } else  if (effectSchemeName.equals("Foundry") || effectSchemeName.equals("Paper")) {
      xmlWriter.addAttribute("w", "38100");
    } else  if (effectSchemeName.equals("Median") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Origin") ||
      effectSchemeName.equals("Technic") || effectSchemeName.equals("Urban")) {
      xmlWriter.addAttribute("w", "19050");
    } else  if (effectSchemeName.equals("Module")) {
      xmlWriter.addAttribute("w", "48000");
    } else  if (effectSchemeName.equals("Opulent")) {
      xmlWriter.addAttribute("w", "40000");
    }
      xmlWriter.addAttribute("cap", "flat");
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Civic") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") ||
      effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") || effectSchemeName.equals("Metro") ||
      effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
      effectSchemeName.equals("Paper") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") ||
      effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("cmpd", "sng");
    } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Module")) {
      xmlWriter.addAttribute("cmpd", "thickThin");
    }
    xmlWriter.addAttribute("algn", "ctr");
    xmlWriter.startElement();

    // a:solidFill start
    xmlWriter.setElementName("a:solidFill");
    xmlWriter.startElement();

    xmlWriter.setElementName("a:schemeClr");
    xmlWriter.addAttribute("val", "phClr");
    xmlWriter.startElement();
    xmlWriter.endElement("a:schemeClr");
    // a:solidFill end
    xmlWriter.endElement("a:solidFill");

    xmlWriter.setElementName("a:prstDash");
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") ||
      effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") || effectSchemeName.equals("Metro") ||
      effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") ||
      effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") || effectSchemeName.equals("Solstice") ||
      effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") ||
      effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("val", "solid");
    } else if (effectSchemeName.equals("Civic")) {
      xmlWriter.addAttribute("val", "sysDash");
    }
    xmlWriter.startElement();
    xmlWriter.endElement("a:prstDash");

    xmlWriter.endElement("a:ln");
    // a:ln end

    // a:ln start
    xmlWriter.setElementName("a:ln");
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
      effectSchemeName.equals("Metro") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("w", "38100");
    } else if (effectSchemeName.equals("Civic")) {
      xmlWriter.addAttribute("w", "20000");
    } else  if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Paper")) {
      xmlWriter.addAttribute("w", "63500");
    } else  if (effectSchemeName.equals("Median")) {
      xmlWriter.addAttribute("w", "47625");
    } else  if (effectSchemeName.equals("Module")) {
      xmlWriter.addAttribute("w", "48500");
    } else  if (effectSchemeName.equals("Opulent")) {
      xmlWriter.addAttribute("w", "31800");
    } else  if (effectSchemeName.equals("Oriel")) {
      xmlWriter.addAttribute("w", "34925");
    } else  if (effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice")) {
      xmlWriter.addAttribute("w", "25400");
    } else  if (effectSchemeName.equals("Technic")) {
      xmlWriter.addAttribute("w", "19050");
    } else  if (effectSchemeName.equals("Urban")) {
      xmlWriter.addAttribute("w", "31750");
    }
    xmlWriter.addAttribute("cap", "flat");
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Civic") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") ||
      effectSchemeName.equals("Foundry") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Opulent") ||
      effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") ||
      effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek") ||
      effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("cmpd", "sng");
    } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Module")) {
      xmlWriter.addAttribute("cmpd", "thickThin");
    } else if (effectSchemeName.equals("Median")) {
      xmlWriter.addAttribute("cmpd", "dbl");
    }
    xmlWriter.addAttribute("algn", "ctr");
    xmlWriter.startElement();

    // a:solidFill start
    xmlWriter.setElementName("a:solidFill");
    xmlWriter.startElement();

    xmlWriter.setElementName("a:schemeClr");
    xmlWriter.addAttribute("val", "phClr");
    xmlWriter.startElement();
    xmlWriter.endElement("a:schemeClr");
    // a:solidFill end
    xmlWriter.endElement("a:solidFill");

    xmlWriter.setElementName("a:prstDash");
    xmlWriter.addAttribute("val", "solid");
    xmlWriter.startElement();
    xmlWriter.endElement("a:prstDash");

    xmlWriter.endElement("a:ln");
    // a:ln end

    // a:lnStyleLst end
    xmlWriter.endElement("a:lnStyleLst");

    // a:effectStyleLst start
    xmlWriter.setElementName("a:effectStyleLst");
    xmlWriter.startElement();

    // a:effectStyle start
    xmlWriter.setElementName("a:effectStyle");
    xmlWriter.startElement();

    // a:effectLst start
    xmlWriter.setElementName("a:effectLst");
    xmlWriter.startElement();

    // a:outerShdw start
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") ||
      effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") ||
      effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") ||
      effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") || effectSchemeName.equals("Solstice") ||
      effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {

      xmlWriter.setElementName("a:outerShdw");
      if (effectSchemeName.equals("Office")) {
        xmlWriter.addAttribute("blurRad", "40000");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("blurRad", "130000");
      } else if (effectSchemeName.equals("Aspect")) {
        xmlWriter.addAttribute("blurRad", "65500");
      } else if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Foundry") ||
        effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel")) {
        xmlWriter.addAttribute("blurRad", "50800");
      } else if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Median") || effectSchemeName.equals("Origin")) {
        xmlWriter.addAttribute("blurRad", "38100");
      } else if (effectSchemeName.equals("Flow")) {
        xmlWriter.addAttribute("blurRad", "57150");
      } else if (effectSchemeName.equals("Module")) {
        xmlWriter.addAttribute("blurRad", "45000");
      } else if (effectSchemeName.equals("Paper")) {
        xmlWriter.addAttribute("blurRad", "95000");
      } else if (effectSchemeName.equals("Solstice") || effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("blurRad", "63500");
      } else if (effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("blurRad", "76200");
      } else if (effectSchemeName.equals("Urban")) {
        xmlWriter.addAttribute("blurRad", "51500");
      }
      if (effectSchemeName.equals("Office")) {
        xmlWriter.addAttribute("dist", "20000");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("dist", "101600");
      } else if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Flow") ||
        effectSchemeName.equals("Foundry")) {
        xmlWriter.addAttribute("dist", "38100");
      } else if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("dist", "25400");
      } else if (effectSchemeName.equals("Median")) {
        xmlWriter.addAttribute("dist", "30000");
      } else if (effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel")) {
        xmlWriter.addAttribute("dist", "25000");
      } else if (effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("dist", "50800");
      }
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Civic") ||
        effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") || effectSchemeName.equals("Module") ||
        effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban")) {
        xmlWriter.addAttribute("dir", "5400000");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("dir", "2700000");
      } else if (effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("dir", "14700000");
      }
      if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("algn", "tl");
      } else if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("algn", "t");
      } else if (effectSchemeName.equals("Flow")) {
        xmlWriter.addAttribute("algn", "ctr");
      }
      xmlWriter.addAttribute("rotWithShape", "0");
      xmlWriter.startElement();

      // a:srgbClr start
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
        effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") || effectSchemeName.equals("Module") ||
        effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") ||
        effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:srgbClr");
        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
          effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") ||
          effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") || effectSchemeName.equals("Module") ||
          effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") ||
          effectSchemeName.equals("Solstice") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "000000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "4E3B30");
        }
        xmlWriter.startElement();

        xmlWriter.setElementName("a:alpha");
        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("val", "38000");
        } else if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse")) {
          xmlWriter.addAttribute("val", "35000");
        } else if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
          effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("val", "40000");
        } else if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Paper") || effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "50000");
        } else if (effectSchemeName.equals("Foundry") || effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "43137");
        } else if (effectSchemeName.equals("Median")) {
          xmlWriter.addAttribute("val", "45000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "60000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:alpha");

        xmlWriter.endElement("a:srgbClr");
      }
      // a:srgbClr end

      if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Opulent")) {
        xmlWriter.setElementName("a:schemeClr");
        xmlWriter.addAttribute("val", "phClr");
        xmlWriter.startElement();

        xmlWriter.setElementName("a:shade");
        if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "9000");
        } else if (effectSchemeName.equals("Opulent")){
          xmlWriter.addAttribute("val", "30000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:shade");

        xmlWriter.setElementName("a:satMod");
        if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "105000");
        } else if (effectSchemeName.equals("Opulent")){
          xmlWriter.addAttribute("val", "150000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:satMod");

        xmlWriter.setElementName("a:alpha");
        if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "48000");
        } else if (effectSchemeName.equals("Opulent")){
          xmlWriter.addAttribute("val", "38000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:alpha");

        xmlWriter.endElement("a:schemeClr");
      }

      xmlWriter.endElement("a:outerShdw");
    }
    // a:outerShdw end

    if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Technic")) {
      xmlWriter.setElementName("a:glow");
        xmlWriter.addAttribute("rad", "63500");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      if (effectSchemeName.equals("Technic")) {
        xmlWriter.setElementName("a:tint");
        xmlWriter.addAttribute("val", "30000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");
      }

        if (effectSchemeName.equals("Technic")) {
          xmlWriter.setElementName("a:shade");
          xmlWriter.addAttribute("val", "95000");
          xmlWriter.startElement();
          xmlWriter.endElement("a:shade");
        }

        if (effectSchemeName.equals("Metro")) {
          xmlWriter.setElementName("a:alpha");
          xmlWriter.addAttribute("val", "45000");
          xmlWriter.startElement();
          xmlWriter.endElement("a:alpha");
        }

      xmlWriter.setElementName("a:satMod");
      if (effectSchemeName.equals("Metro")) {
        xmlWriter.addAttribute("val", "120000");
      } else if (effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("val", "300000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:satMod");

        if (effectSchemeName.equals("Technic")) {
          xmlWriter.setElementName("a:alpha");
          xmlWriter.addAttribute("val", "50000");
          xmlWriter.startElement();
          xmlWriter.endElement("a:alpha");
        }

      xmlWriter.endElement("a:schemeClr");
      xmlWriter.endElement("a:glow");
    }

    if (effectSchemeName.equals("Paper")) {
      xmlWriter.setElementName("a:softEdge");
        xmlWriter.addAttribute("rad", "12700");
      xmlWriter.startElement();

      xmlWriter.endElement("a:softEdge");
    }

    // a:effectLst end
    xmlWriter.endElement("a:effectLst");

    // a:effectStyle end
    xmlWriter.endElement("a:effectStyle");

    // a:effectStyle start
    xmlWriter.setElementName("a:effectStyle");
    xmlWriter.startElement();

    // a:effectLst start
    xmlWriter.setElementName("a:effectLst");
    xmlWriter.startElement();
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") ||
      effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") ||
      effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") ||
      effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") || effectSchemeName.equals("Solstice") ||
      effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {

      xmlWriter.setElementName("a:outerShdw");
      if (effectSchemeName.equals("Office")) {
        xmlWriter.addAttribute("blurRad", "40000");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("blurRad", "190500");
      } else if (effectSchemeName.equals("Aspect")) {
        xmlWriter.addAttribute("blurRad", "65500");
      } else if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("blurRad", "50800");
      } else if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Median")) {
        xmlWriter.addAttribute("blurRad", "38100");
      } else if (effectSchemeName.equals("Flow")) {
        xmlWriter.addAttribute("blurRad", "57150");
      } else if (effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent")) {
        xmlWriter.addAttribute("blurRad", "39000");
      } else if (effectSchemeName.equals("Paper")) {
        xmlWriter.addAttribute("blurRad", "95000");
      } else if (effectSchemeName.equals("Solstice")) {
        xmlWriter.addAttribute("blurRad", "63500");
      } else if (effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("blurRad", "76200");
      }
      if (effectSchemeName.equals("Office")) {
        xmlWriter.addAttribute("dist", "23000");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("dist", "228600");
      } else if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Flow") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("dist", "38100");
      } else if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Module") ||
        effectSchemeName.equals("Opulent") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Urban")) {
        xmlWriter.addAttribute("dist", "25400");
      } else if (effectSchemeName.equals("Median")) {
        xmlWriter.addAttribute("dist", "30000");
      } else if (effectSchemeName.equals("Oriel")){
        xmlWriter.addAttribute("dist", "20000");
      } else if (effectSchemeName.equals("Origin")) {
        xmlWriter.addAttribute("dist", "43000");
      } else if (effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("dist", "50800");
      }
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Civic") ||
        effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") || effectSchemeName.equals("Module") ||
        effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban")) {
        xmlWriter.addAttribute("dir", "5400000");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("dir", "2700000");
      } else if (effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("dir", "14700000");
      }
      if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("sy", "90000");
      }
      if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("algn", "t");
      } else if (effectSchemeName.equals("Flow")) {
        xmlWriter.addAttribute("algn", "ctr");
      }
      xmlWriter.addAttribute("rotWithShape", "0");
      xmlWriter.startElement();

      // a:srgbClr start
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
        effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") || effectSchemeName.equals("Module") ||
        effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") ||
        effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:srgbClr");
        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
          effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") ||
          effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") || effectSchemeName.equals("Module") ||
          effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") ||
          effectSchemeName.equals("Solstice") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "000000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "4E3B30");
        }
        xmlWriter.startElement();

        xmlWriter.setElementName("a:alpha");
        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Concourse")) {
          xmlWriter.addAttribute("val", "35000");
        } else if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("val", "25500");
        } else if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("val", "40000");
        } else if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Median") || effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("val", "45000");
        } else if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Paper")) {
          xmlWriter.addAttribute("val", "50000");
        } else if (effectSchemeName.equals("Foundry") || effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "43137");
        } else if (effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("val", "38000");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("val", "42000");
        } else if (effectSchemeName.equals("Trek") || effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "60000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:alpha");

        xmlWriter.endElement("a:srgbClr");
      }
      // a:srgbClr end

      if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Opulent")) {
        xmlWriter.setElementName("a:schemeClr");
        xmlWriter.addAttribute("val", "phClr");
        xmlWriter.startElement();

        xmlWriter.setElementName("a:shade");
        if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "9000");
        } else if (effectSchemeName.equals("Opulent")){
          xmlWriter.addAttribute("val", "33000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:shade");

        if (effectSchemeName.equals("Flow")) {
          xmlWriter.setElementName("a:satMod");
          xmlWriter.addAttribute("val", "105000");
          xmlWriter.startElement();
          xmlWriter.endElement("a:satMod");
        }

        xmlWriter.setElementName("a:alpha");
        if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "48000");
        } else if (effectSchemeName.equals("Opulent")){
          xmlWriter.addAttribute("val", "83000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:alpha");

        xmlWriter.endElement("a:schemeClr");
      }

      xmlWriter.endElement("a:outerShdw");
    }
    // a:outerShdw end

    if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Technic")) {
      xmlWriter.setElementName("a:glow");
      if (effectSchemeName.equals("Metro")) {
        xmlWriter.addAttribute("rad", "63500");
      } else if (effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("rad", "70000");
      }
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      if (effectSchemeName.equals("Technic")) {
        xmlWriter.setElementName("a:tint");
        xmlWriter.addAttribute("val", "30000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");
      }

        if (effectSchemeName.equals("Technic")) {
          xmlWriter.setElementName("a:shade");
          xmlWriter.addAttribute("val", "95000");
          xmlWriter.startElement();
          xmlWriter.endElement("a:shade");
        }

        if (effectSchemeName.equals("Metro")) {
          xmlWriter.setElementName("a:alpha");
          xmlWriter.addAttribute("val", "45000");
          xmlWriter.startElement();
          xmlWriter.endElement("a:alpha");
        }

        xmlWriter.setElementName("a:satMod");
        if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("val", "120000");
        } else if (effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("val", "300000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:satMod");

        if (effectSchemeName.equals("Technic")) {
          xmlWriter.setElementName("a:alpha");
          xmlWriter.addAttribute("val", "50000");
          xmlWriter.startElement();
          xmlWriter.endElement("a:alpha");
        }

      xmlWriter.endElement("a:schemeClr");
      xmlWriter.endElement("a:glow");
    }

    if (effectSchemeName.equals("Paper")) {
      xmlWriter.setElementName("a:softEdge");
      xmlWriter.addAttribute("rad", "12700");
      xmlWriter.startElement();

      xmlWriter.endElement("a:softEdge");
    }

    // a:effectLst end
    xmlWriter.endElement("a:effectLst");

    // a:scene3d start
    if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Origin") ||
      effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek")) {
      xmlWriter.setElementName("a:scene3d");
      xmlWriter.startElement();

      // a:camera start
      xmlWriter.setElementName("a:camera");
      xmlWriter.addAttribute("prst", "orthographicFront");
      if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Solstice")) {
        xmlWriter.addAttribute("fov", "0");
      }
      xmlWriter.startElement();

      // a:rot start
      xmlWriter.setElementName("a:rot");
      xmlWriter.addAttribute("lat", "0");
      xmlWriter.addAttribute("lon", "0");
      xmlWriter.addAttribute("rev", "0");
      xmlWriter.startElement();
      xmlWriter.endElement("a:rot");
      // a:rot end

      xmlWriter.endElement("a:camera");
      // a:camera end

      // a:lightRig start
      xmlWriter.setElementName("a:lightRig");
      if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("rig", "threePt");
      } else if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Solstice")) {
        xmlWriter.addAttribute("rig", "brightRoom");
      } else if (effectSchemeName.equals("Origin")) {
        xmlWriter.addAttribute("rig", "balanced");
      }
      if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Origin")) {
        xmlWriter.addAttribute("dir", "t");
      } else if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("dir", "tl");
      }
      xmlWriter.startElement();

      // a:rot start
      xmlWriter.setElementName("a:rot");
      xmlWriter.addAttribute("lat", "0");
      xmlWriter.addAttribute("lon", "0");
      if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("rev", "0");
      } else if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Solstice")) {
        xmlWriter.addAttribute("rev", "8700000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:rot");
      // a:rot end

      xmlWriter.endElement("a:lightRig");
      // a:lightRig end

      xmlWriter.endElement("a:scene3d");
    }
    // a:scene3d end

    // a:sp3d start
    if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Origin") ||
      effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek")) {
      xmlWriter.setElementName("a:sp3d");
      if (effectSchemeName.equals("Civic")) {
        xmlWriter.addAttribute("contourW", "9525");
      } else if (effectSchemeName.equals("Solstice")) {
        xmlWriter.addAttribute("contourW", "12700");
      }
      if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Origin")) {
        xmlWriter.addAttribute("prstMaterial", "matte");
      } else if (effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("prstMaterial", "metal");
      }
      xmlWriter.startElement();

      // a:bevelT start
      xmlWriter.setElementName("a:bevelT");
      if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Solstice")) {
        xmlWriter.addAttribute("w", "0");
      } else if (effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("w", "10000");
      }
      if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Solstice")) {
        xmlWriter.addAttribute("h", "0");
      } else if (effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("h", "10000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:bevelT");
      // a:bevelT end

      if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Solstice")) {
        xmlWriter.setElementName("a:contourClr");
        xmlWriter.startElement();

        xmlWriter.setElementName("a:schemeClr");
        xmlWriter.addAttribute("val", "phClr");
        xmlWriter.startElement();

        if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Origin")) {
          xmlWriter.setElementName("a:tint");
          if (effectSchemeName.equals("Metro")) {
            xmlWriter.addAttribute("val", "70000");
          } else if (effectSchemeName.equals("Origin")) {
            xmlWriter.addAttribute("val", "100000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:tint");
        }

        if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice")) {
          xmlWriter.setElementName("a:shade");
          if (effectSchemeName.equals("Civic")) {
            xmlWriter.addAttribute("val", "70000");
          } else if (effectSchemeName.equals("Origin")) {
            xmlWriter.addAttribute("val", "100000");
          } else if (effectSchemeName.equals("Solstice")) {
            xmlWriter.addAttribute("val", "80000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:shade");
        }

        if (effectSchemeName.equals("Origin")) {
          xmlWriter.setElementName("a:hueMod");
          xmlWriter.addAttribute("val", "100000");
          xmlWriter.startElement();
          xmlWriter.endElement("a:hueMod");
        }

        if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Origin")) {
          xmlWriter.setElementName("a:satMod");
          if (effectSchemeName.equals("Civic")) {
            xmlWriter.addAttribute("val", "105000");
          } else if (effectSchemeName.equals("Origin")) {
            xmlWriter.addAttribute("val", "100000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:satMod");
        }

        xmlWriter.endElement("a:schemeClr");
        xmlWriter.endElement("a:contourClr");
      }

      xmlWriter.endElement("a:sp3d");
    }
    // a:sp3d end

    // a:effectStyle end
    xmlWriter.endElement("a:effectStyle");

    // a:effectStyle start
    xmlWriter.setElementName("a:effectStyle");
    xmlWriter.startElement();

    // a:effectLst start
    xmlWriter.setElementName("a:effectLst");
    xmlWriter.startElement();

    // a:outerShdw start
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") ||
      effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") ||
      effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") ||
      effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") || effectSchemeName.equals("Solstice") ||
      effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {

      xmlWriter.setElementName("a:outerShdw");
      if (effectSchemeName.equals("Office")) {
        xmlWriter.addAttribute("blurRad", "40000");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("blurRad", "190500");
      } else if (effectSchemeName.equals("Aspect")) {
        xmlWriter.addAttribute("blurRad", "65500");
      } else if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Equity") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("blurRad", "50800");
      } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Solstice")) {
        xmlWriter.addAttribute("blurRad", "63500");
      } else if (effectSchemeName.equals("Flow")) {
        xmlWriter.addAttribute("blurRad", "57150");
      } else if (effectSchemeName.equals("Median")) {
        xmlWriter.addAttribute("blurRad", "38100");
      } else if (effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent")) {
        xmlWriter.addAttribute("blurRad", "39000");
      } else if (effectSchemeName.equals("Paper")) {
        xmlWriter.addAttribute("blurRad", "95000");
      } else if (effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("blurRad", "76200");
      }
      if (effectSchemeName.equals("Office")) {
        xmlWriter.addAttribute("dist", "23000");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("dist", "228600");
      } else if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Flow") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("dist", "38100");
      } else if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") ||
        effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Urban")) {
        xmlWriter.addAttribute("dist", "25400");
      } else if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("dist", "50800");
      } else if (effectSchemeName.equals("Median")) {
        xmlWriter.addAttribute("dist", "25400");
      } else if (effectSchemeName.equals("Oriel")) {
        xmlWriter.addAttribute("dist", "20000");
      }
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Civic") ||
        effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") || effectSchemeName.equals("Module") ||
        effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban")) {
        xmlWriter.addAttribute("dir", "5400000");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("dir", "2700000");
      } else if (effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("dir", "14700000");
      }
      if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("sy", "90000");
      }
      if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("algn", "t");
      } else if (effectSchemeName.equals("Flow")) {
        xmlWriter.addAttribute("algn", "ctr");
      } else if (effectSchemeName.equals("Paper")) {
        xmlWriter.addAttribute("algn", "tl");
      }
      xmlWriter.addAttribute("rotWithShape", "0");
      xmlWriter.startElement();

      // a:srgbClr start
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
        effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") || effectSchemeName.equals("Module") ||
        effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") ||
        effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:srgbClr");
        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
          effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") ||
          effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") ||
          effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") ||
          effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") || effectSchemeName.equals("Solstice") ||
          effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "000000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "4E3B30");
        }
        xmlWriter.startElement();

        xmlWriter.setElementName("a:alpha");
        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Median")) {
          xmlWriter.addAttribute("val", "35000");
        } else if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("val", "25500");
        } else if (effectSchemeName.equals("Aspect")) {
          xmlWriter.addAttribute("val", "40000");
        } else if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("val", "45000");
        } else if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "60000");
        } else if (effectSchemeName.equals("Foundry") || effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "43137");
        } else if (effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("val", "38000");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("val", "42000");
        } else if (effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper")) {
          xmlWriter.addAttribute("val", "50000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:alpha");

        xmlWriter.endElement("a:srgbClr");
      }
      // a:srgbClr end

      if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Opulent")) {
        xmlWriter.setElementName("a:schemeClr");
        xmlWriter.addAttribute("val", "phClr");
        xmlWriter.startElement();

        xmlWriter.setElementName("a:shade");
        if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "9000");
        } else if (effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("val", "33000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:shade");

        if (effectSchemeName.equals("Flow")) {
          xmlWriter.setElementName("a:satMod");
          xmlWriter.addAttribute("val", "105000");
          xmlWriter.startElement();
          xmlWriter.endElement("a:satMod");
        }

        xmlWriter.setElementName("a:alpha");
        if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "48000");
        } else if (effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("val", "83000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:alpha");

        xmlWriter.endElement("a:schemeClr");
      }

      xmlWriter.endElement("a:outerShdw");
    }
    // a:outerShdw end

    if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Technic")) {
      xmlWriter.setElementName("a:glow");
      if (effectSchemeName.equals("Metro")) {
        xmlWriter.addAttribute("rad", "101500");
      } else if (effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("rad", "76200");
      }
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      if (effectSchemeName.equals("Technic")) {
        xmlWriter.setElementName("a:tint");
        xmlWriter.addAttribute("val", "30000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");
      }

      if (effectSchemeName.equals("Technic")) {
        xmlWriter.setElementName("a:shade");
        xmlWriter.addAttribute("val", "95000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:shade");
      }

      if (effectSchemeName.equals("Metro")) {
        xmlWriter.setElementName("a:alpha");
        xmlWriter.addAttribute("val", "42000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:alpha");
      }

      xmlWriter.setElementName("a:satMod");
      if (effectSchemeName.equals("Metro")) {
        xmlWriter.addAttribute("val", "120000");
      } else if (effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("val", "300000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:satMod");

      if (effectSchemeName.equals("Technic")) {
        xmlWriter.setElementName("a:alpha");
        xmlWriter.addAttribute("val", "50000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:alpha");
      }

      xmlWriter.endElement("a:schemeClr");
      xmlWriter.endElement("a:glow");
    }

    // a:effectLst end
    xmlWriter.endElement("a:effectLst");

    // a:scene3d start
    xmlWriter.setElementName("a:scene3d");
    xmlWriter.startElement();

    // a:camera start
    xmlWriter.setElementName("a:camera");
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Flow") ||
      effectSchemeName.equals("Foundry") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") ||
      effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
      effectSchemeName.equals("Paper") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") ||
      effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("prst", "orthographicFront");
    } else if (effectSchemeName.equals("Equity")) {
      xmlWriter.addAttribute("prst", "isometricBottomUp");
    } else if (effectSchemeName.equals("Median")) {
      xmlWriter.addAttribute("prst", "isometricTopDown");
    } else if (effectSchemeName.equals("Trek")) {
      xmlWriter.addAttribute("prst", "obliqueTopLeft");
    }
    if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Civic") ||
      effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") ||
      effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") || effectSchemeName.equals("Metro") ||
      effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Origin") ||
      effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Urban") ||
      effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("fov", "0");
    } else if (effectSchemeName.equals("Trek")) {
      xmlWriter.addAttribute("fov", "600000");
    }
    xmlWriter.startElement();

    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") ||
      effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") ||
      effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") ||
      effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") ||
      effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") ||
      effectSchemeName.equals("Verve")) {
      // a:rot start
      xmlWriter.setElementName("a:rot");
      xmlWriter.addAttribute("lat", "0");
      xmlWriter.addAttribute("lon", "0");
      xmlWriter.addAttribute("rev", "0");
      xmlWriter.startElement();
      xmlWriter.endElement("a:rot");
      // a:rot end
    }

    xmlWriter.endElement("a:camera");
    // a:camera end

    // a:lightRig start
    xmlWriter.setElementName("a:lightRig");
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Module")) {
      xmlWriter.addAttribute("rig", "threePt");
    } else if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Civic") || effectSchemeName.equals("Equity") ||
      effectSchemeName.equals("Foundry") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper")) {
      xmlWriter.addAttribute("rig", "soft");
    } else if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("rig", "contrasting");
    } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Metro")) {
      xmlWriter.addAttribute("rig", "glow");
    } else if (effectSchemeName.equals("Median") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Trek")) {
      xmlWriter.addAttribute("rig", "balanced");
    } else if (effectSchemeName.equals("Solstice")) {
      xmlWriter.addAttribute("rig", "brightRoom");
    } else if (effectSchemeName.equals("Technic")) {
      xmlWriter.addAttribute("rig", "harsh");
    } else if (effectSchemeName.equals("Urban")) {
      xmlWriter.addAttribute("rig", "flat");
    }
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") ||
      effectSchemeName.equals("Median") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") ||
      effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
      effectSchemeName.equals("Paper") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek") ||
      effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("dir", "t");
    } else if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
      effectSchemeName.equals("Solstice")) {
      xmlWriter.addAttribute("dir", "tl");
    } else if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Equity")) {
      xmlWriter.addAttribute("dir", "b");
    }
    xmlWriter.startElement();

    // a:rot start
    xmlWriter.setElementName("a:rot");
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") ||
      effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") ||
      effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") ||
      effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") ||
      effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") ||
      effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("lat", "0");
    } else if (effectSchemeName.equals("Technic")) {
      xmlWriter.addAttribute("lat", "6000000");
    }
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") ||
      effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") ||
      effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") ||
      effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") ||
      effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") ||
      effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("lon", "0");
    } else if (effectSchemeName.equals("Technic")) {
      xmlWriter.addAttribute("lon", "6000000");
    }
    if (effectSchemeName.equals("Office")) {
      xmlWriter.addAttribute("rev", "1200000");
    } else if (effectSchemeName.equals("Apex")) {
      xmlWriter.addAttribute("rev", "20100000");
    } else if (effectSchemeName.equals("Aspect")) {
      xmlWriter.addAttribute("rev", "12000000");
    } else if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Technic")) {
      xmlWriter.addAttribute("rev", "0");
    } else if (effectSchemeName.equals("Concourse")) {
      xmlWriter.addAttribute("rev", "6360000");
    } else if (effectSchemeName.equals("Equity")) {
      xmlWriter.addAttribute("rev", "9000000");
    } else if (effectSchemeName.equals("Flow")) {
      xmlWriter.addAttribute("rev", "900000");
    } else if (effectSchemeName.equals("Foundry")) {
      xmlWriter.addAttribute("rev", "20000000");
    } else if (effectSchemeName.equals("Median")) {
      xmlWriter.addAttribute("rev", "13800000");
    } else if (effectSchemeName.equals("Metro")) {
      xmlWriter.addAttribute("rev", "4800000");
    } else if (effectSchemeName.equals("Module")) {
      xmlWriter.addAttribute("rev", "1800000");
    } else if (effectSchemeName.equals("Opulent")) {
      xmlWriter.addAttribute("rev", "1500000");
    } else if (effectSchemeName.equals("Origin")) {
      xmlWriter.addAttribute("rev", "2700000");
    } else if (effectSchemeName.equals("Paper")) {
      xmlWriter.addAttribute("rev", "18000000");
    } else if (effectSchemeName.equals("Solstice")) {
      xmlWriter.addAttribute("rev", "5400000");
    } else if (effectSchemeName.equals("Trek")) {
      xmlWriter.addAttribute("rev", "19200000");
    } else if (effectSchemeName.equals("Urban")) {
      xmlWriter.addAttribute("rev", "20040000");
    } else if (effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("rev", "3600000");
    }
    xmlWriter.startElement();
    xmlWriter.endElement("a:rot");
    // a:rot end

    xmlWriter.endElement("a:lightRig");
    // a:lightRig end

    xmlWriter.endElement("a:scene3d");
    // a:scene3d end

    // a:sp3d start
    xmlWriter.setElementName("a:sp3d");
    if (effectSchemeName.equals("Median")) {
      xmlWriter.addAttribute("extrusionH", "12700");
    } else if (effectSchemeName.equals("Opulent")) {
      xmlWriter.addAttribute("extrusionH", "127000");
    }
    if (effectSchemeName.equals("Concourse")) {
      xmlWriter.addAttribute("contourW", "1000");
    } else if (effectSchemeName.equals("Equity")) {
      xmlWriter.addAttribute("contourW", "35000");
    } else if (effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban")) {
      xmlWriter.addAttribute("contourW", "12700");
    } else if (effectSchemeName.equals("Technic")) {
      xmlWriter.addAttribute("contourW", "10000");
    }
    if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Metro") ||
      effectSchemeName.equals("Opulent")) {
      xmlWriter.addAttribute("prstMaterial", "powder");
    } else if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Paper") || effectSchemeName.equals("Urban")) {
      xmlWriter.addAttribute("prstMaterial", "dkEdge");
    } else if (effectSchemeName.equals("Concourse")) {
      xmlWriter.addAttribute("prstMaterial", "flat");
    } else if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Module") ||
      effectSchemeName.equals("Origin") || effectSchemeName.equals("Trek")) {
      xmlWriter.addAttribute("prstMaterial", "matte");
    } else if (effectSchemeName.equals("Median") || effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("prstMaterial", "plastic");
    } else if (effectSchemeName.equals("Technic")) {
      xmlWriter.addAttribute("prstMaterial", "metal");
    }
    xmlWriter.startElement();

    // a:bevelT start
    xmlWriter.setElementName("a:bevelT");
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Civic") || effectSchemeName.equals("Foundry")) {
      xmlWriter.addAttribute("w", "63500");
    } else if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Opulent") ||
      effectSchemeName.equals("Origin")) {
      xmlWriter.addAttribute("w", "50800");
    } else if (effectSchemeName.equals("Concourse")) {
      xmlWriter.addAttribute("w", "95250");
    } else if (effectSchemeName.equals("Equity")) {
      xmlWriter.addAttribute("w", "45000");
    } else if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Urban")) {
      xmlWriter.addAttribute("w", "25400");
    } else if (effectSchemeName.equals("Median")) {
      xmlWriter.addAttribute("w", "38100");
    } else if (effectSchemeName.equals("Oriel")) {
      xmlWriter.addAttribute("w", "47625");
    } else if (effectSchemeName.equals("Paper")) {
      xmlWriter.addAttribute("w", "73660");
    } else if (effectSchemeName.equals("Technic")) {
      xmlWriter.addAttribute("w", "20000");
    } else if (effectSchemeName.equals("Trek")) {
      xmlWriter.addAttribute("w", "60000");
    } else if (effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("w", "127000");
    }
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Median")) {
      xmlWriter.addAttribute("h", "25400");
    } else if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Metro") ||
      effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek")) {
      xmlWriter.addAttribute("h", "50800");
    } else if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Opulent")) {
      xmlWriter.addAttribute("h", "63500");
    } else if (effectSchemeName.equals("Concourse")) {
      xmlWriter.addAttribute("h", "101600");
    } else if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Urban")) {
      xmlWriter.addAttribute("h", "38100");
    } else if (effectSchemeName.equals("Module")) {
      xmlWriter.addAttribute("h", "20000");
    } else if (effectSchemeName.equals("Oriel")) {
      xmlWriter.addAttribute("h", "69850");
    } else if (effectSchemeName.equals("Paper")) {
      xmlWriter.addAttribute("h", "44450");
    } else if (effectSchemeName.equals("Technic")) {
      xmlWriter.addAttribute("h", "9000");
    } else if (effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("h", "38200");
    }
    if (effectSchemeName.equals("Civic")) {
      xmlWriter.addAttribute("prst", "cross");
    } else if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Urban")) {
      xmlWriter.addAttribute("prst", "convex");
    } else if (effectSchemeName.equals("Foundry")) {
      xmlWriter.addAttribute("prst", "coolSlant");
    } else if (effectSchemeName.equals("Median") || effectSchemeName.equals("Technic")) {
      xmlWriter.addAttribute("prst", "softRound");
    } else if (effectSchemeName.equals("Paper")) {
      xmlWriter.addAttribute("prst", "riblet");
    } else if (effectSchemeName.equals("Solstice")) {
      xmlWriter.addAttribute("prst", "angle");
    } else if (effectSchemeName.equals("Verve")) {
      xmlWriter.addAttribute("prst", "relaxedInset");
    }
    xmlWriter.startElement();
    xmlWriter.endElement("a:bevelT");
    // a:bevelT end

    if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") ||
      effectSchemeName.equals("Median") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Oriel") ||
      effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") ||
      effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
      xmlWriter.setElementName("a:contourClr");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") ||
        effectSchemeName.equals("Median") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek") ||
        effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("val", "phClr");
      } else if (effectSchemeName.equals("Oriel")) {
        xmlWriter.addAttribute("val", "lt1");
      }
      xmlWriter.startElement();

      if (effectSchemeName.equals("Equity")) {
        xmlWriter.setElementName("a:tint");
        xmlWriter.addAttribute("val", "10000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");
      }

      if (effectSchemeName.equals("Technic") || effectSchemeName.equals("Trek")) {
        xmlWriter.setElementName("a:shade");
        if (effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("val", "30000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "60000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:shade");
      }

      if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Technic") ||
        effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban")) {
        xmlWriter.setElementName("a:satMod");
        if (effectSchemeName.equals("Concourse")) {
          xmlWriter.addAttribute("val", "300000");
        } else if (effectSchemeName.equals("Equity")) {
          xmlWriter.addAttribute("val", "130000");
        } else if (effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("val", "200000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "110000");
        } else if (effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("val", "115000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:satMod");
      }

      xmlWriter.endElement("a:schemeClr");
      xmlWriter.endElement("a:contourClr");
    }

    xmlWriter.endElement("a:sp3d");
    // a:sp3d end

    // a:effectStyle end
    xmlWriter.endElement("a:effectStyle");

    // a:effectStyleLst end
    xmlWriter.endElement("a:effectStyleLst");

    // a:bgFillStyleLst start
    xmlWriter.setElementName("a:bgFillStyleLst");
    xmlWriter.startElement();

    // a:solidFill start
    xmlWriter.setElementName("a:solidFill");
    xmlWriter.startElement();

    xmlWriter.setElementName("a:schemeClr");
    xmlWriter.addAttribute("val", "phClr");
    xmlWriter.startElement();
    xmlWriter.endElement("a:schemeClr");
    // a:solidFill end
    xmlWriter.endElement("a:solidFill");

    // a:gradFill start
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
      effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") ||
      effectSchemeName.equals("Foundry") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") ||
      effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
      effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Urban") ||
      effectSchemeName.equals("Verve")) {
      xmlWriter.setElementName("a:gradFill");
      xmlWriter.addAttribute("rotWithShape", "1");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:gsLst");
      xmlWriter.startElement();

      // a:gs start
      xmlWriter.setElementName("a:gs");
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
        effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") ||
        effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("pos", "0");
      } else if (effectSchemeName.equals("Urban")) {
        xmlWriter.addAttribute("pos", "100000");
      }
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
        effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") ||
        effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") ||
        effectSchemeName.equals("Technic") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("val", "phClr");
      } else if (effectSchemeName.equals("Metro")) {
        xmlWriter.addAttribute("val", "bg1");
      }
      xmlWriter.startElement();

      if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Metro") ||
        effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Technic") ||
        effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:shade");
        if (effectSchemeName.equals("Aspect")) {
          xmlWriter.addAttribute("val", "35000");
        } else if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("val", "40000");
        } else if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("val", "100000");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("val", "58000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("val", "60000");
        } else if (effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "48000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:shade");
      }

      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Concourse") ||
        effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Module") ||
        effectSchemeName.equals("Opulent") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Urban")) {
        xmlWriter.setElementName("a:tint");
        if (effectSchemeName.equals("Office")) {
          xmlWriter.addAttribute("val", "40000");
        } else if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("val", "50000");
        } else if (effectSchemeName.equals("Concourse")) {
          xmlWriter.addAttribute("val", "55000");
        } else if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("val", "80000");
        } else if (effectSchemeName.equals("Foundry")) {
          xmlWriter.addAttribute("val", "75000");
        } else if (effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("val", "48000");
        } else if (effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("val", "78000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "60000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");
      }

      xmlWriter.setElementName("a:satMod");
      if (effectSchemeName.equals("Office")) {
        xmlWriter.addAttribute("val", "350000");
      } else if (effectSchemeName.equals("Apex")) {
        xmlWriter.addAttribute("val", "180000");
      } else if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("val", "150000");
      } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Module") || effectSchemeName.equals("Origin")) {
        xmlWriter.addAttribute("val", "300000");
      } else if (effectSchemeName.equals("Equity")) {
        xmlWriter.addAttribute("val", "165000");
      } else if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry")) {
        xmlWriter.addAttribute("val", "400000");
      } else if (effectSchemeName.equals("Opulent")) {
        xmlWriter.addAttribute("val", "220000");
      } else if (effectSchemeName.equals("Oriel")) {
        xmlWriter.addAttribute("val", "125000");
      } else if (effectSchemeName.equals("Solstice")) {
        xmlWriter.addAttribute("val", "355000");
      } else if (effectSchemeName.equals("Urban")) {
        xmlWriter.addAttribute("val", "250000");
      } else if (effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("val", "230000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:satMod");

      xmlWriter.endElement("a:schemeClr");
      // a:gs end
      xmlWriter.endElement("a:gs");

      // a:gs start
      xmlWriter.setElementName("a:gs");
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Oriel") ||
        effectSchemeName.equals("Solstice")) {
        xmlWriter.addAttribute("pos", "40000");
      }
      else if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Opulent")) {
        xmlWriter.addAttribute("pos", "100000");
      } else if (effectSchemeName.equals("Aspect")) {
        xmlWriter.addAttribute("pos", "45000");
      } else if (effectSchemeName.equals("Equity")) {
        xmlWriter.addAttribute("pos", "50000");
      } else if (effectSchemeName.equals("Flow")) {
        xmlWriter.addAttribute("pos", "25000");
      } else if (effectSchemeName.equals("Foundry")) {
        xmlWriter.addAttribute("pos", "20000");
      } else if (effectSchemeName.equals("Metro")) {
        xmlWriter.addAttribute("pos", "65000");
      } else if (effectSchemeName.equals("Module")) {
        xmlWriter.addAttribute("pos", "12000");
      } else if (effectSchemeName.equals("Origin") || effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("pos", "30000");
      } else if (effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("pos", "60000");
      }
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
        effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") ||
        effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") ||
        effectSchemeName.equals("Technic") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("val", "phClr");
      } else if (effectSchemeName.equals("Metro")) {
        xmlWriter.addAttribute("val", "bg1");
      }
      xmlWriter.startElement();

      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Flow") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Module") || effectSchemeName.equals("Oriel") ||
        effectSchemeName.equals("Solstice")) {
        xmlWriter.setElementName("a:tint");
        if (effectSchemeName.equals("Office")) {
          xmlWriter.addAttribute("val", "45000");
        } else if (effectSchemeName.equals("Concourse")) {
          xmlWriter.addAttribute("val", "65000");
        } else if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("val", "83000");
        } else if (effectSchemeName.equals("Foundry")) {
          xmlWriter.addAttribute("val", "80000");
        } else if (effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("val", "48000");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("val", "90000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "85000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");
      }

      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
        effectSchemeName.equals("Equity") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Opulent") ||
        effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Technic") ||
        effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:shade");
        if (effectSchemeName.equals("Office")) {
          xmlWriter.addAttribute("val", "99000");
        } else if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("val", "45000");
        } else if (effectSchemeName.equals("Aspect")) {
          xmlWriter.addAttribute("val", "68000");
        } else if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("val", "80000");
        } else if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("val", "90000");
        } else if (effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("val", "35000");
        } else if (effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("val", "60000");
        } else if (effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("val", "38000");
        } else if (effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "92000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:shade");
      }

      xmlWriter.setElementName("a:satMod");
      if (effectSchemeName.equals("Office")) {
        xmlWriter.addAttribute("val", "350000");
      } else if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Oriel")) {
        xmlWriter.addAttribute("val", "120000");
      } else if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Opulent")) {
        xmlWriter.addAttribute("val", "155000");
      } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Module")) {
        xmlWriter.addAttribute("val", "300000");
      } else if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Solstice")) {
        xmlWriter.addAttribute("val", "320000");
      } else if (effectSchemeName.equals("Foundry")) {
        xmlWriter.addAttribute("val", "355000");
      } else if (effectSchemeName.equals("Metro")) {
        xmlWriter.addAttribute("val", "375000");
      } else if (effectSchemeName.equals("Origin") || effectSchemeName.equals("Verve")) {
        xmlWriter.addAttribute("val", "230000");
      } else if (effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("val", "150000");
      } else if (effectSchemeName.equals("Urban")) {
        xmlWriter.addAttribute("val", "175000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:satMod");

      xmlWriter.endElement("a:schemeClr");
      // a:gs end
      xmlWriter.endElement("a:gs");

      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") ||
        effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
        effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") || effectSchemeName.equals("Oriel") ||
        effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") ||
        effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:gs");
        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") ||
          effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
          effectSchemeName.equals("Metro") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
          effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("pos", "100000");
        } else if (effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("pos", "20000");
        } else if (effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("pos", "0");
        }
        xmlWriter.startElement();

        xmlWriter.setElementName("a:schemeClr");
        xmlWriter.addAttribute("val", "phClr");
        xmlWriter.startElement();

        if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Foundry") ||
          effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") || effectSchemeName.equals("Oriel") ||
          effectSchemeName.equals("Origin") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Verve")) {
          xmlWriter.setElementName("a:tint");
          if (effectSchemeName.equals("Aspect")) {
            xmlWriter.addAttribute("val", "70000");
          } else if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Foundry")) {
            xmlWriter.addAttribute("val", "95000");
          } else if (effectSchemeName.equals("Metro")) {
            xmlWriter.addAttribute("val", "88000");
          } else if (effectSchemeName.equals("Module")) {
            xmlWriter.addAttribute("val", "49000");
          } else if (effectSchemeName.equals("Oriel")) {
            xmlWriter.addAttribute("val", "50000");
          } else if (effectSchemeName.equals("Origin")) {
            xmlWriter.addAttribute("val", "97000");
          } else if (effectSchemeName.equals("Technic")) {
            xmlWriter.addAttribute("val", "83000");
          } else if (effectSchemeName.equals("Verve")) {
            xmlWriter.addAttribute("val", "85000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:tint");
        }

        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Concourse") || effectSchemeName.equals("Flow") ||
          effectSchemeName.equals("Foundry") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Urban")) {
          xmlWriter.setElementName("a:shade");
          if (effectSchemeName.equals("Office")) {
            xmlWriter.addAttribute("val", "20000");
          } else if (effectSchemeName.equals("Concourse")) {
            xmlWriter.addAttribute("val", "65000");
          } else if (effectSchemeName.equals("Flow")) {
            xmlWriter.addAttribute("val", "15000");
          } else if (effectSchemeName.equals("Foundry") || effectSchemeName.equals("Solstice")) {
            xmlWriter.addAttribute("val", "55000");
          } else if (effectSchemeName.equals("Urban")) {
            xmlWriter.addAttribute("val", "30000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:shade");
        }

        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Concourse") ||
          effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
          effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") || effectSchemeName.equals("Origin") ||
          effectSchemeName.equals("Solstice") || effectSchemeName.equals("Technic") || effectSchemeName.equals("Urban") ||
          effectSchemeName.equals("Verve")) {
          xmlWriter.setElementName("a:satMod");
          if (effectSchemeName.equals("Office")) {
            xmlWriter.addAttribute("val", "255000");
          } else if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Urban")) {
            xmlWriter.addAttribute("val", "175000");
          } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Module") || effectSchemeName.equals("Solstice")) {
            xmlWriter.addAttribute("val", "300000");
          } else if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Technic")) {
            xmlWriter.addAttribute("val", "200000");
          } else if (effectSchemeName.equals("Flow")) {
            xmlWriter.addAttribute("val", "320000");
          } else if (effectSchemeName.equals("Foundry")) {
            xmlWriter.addAttribute("val", "355000");
          } else if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Verve")) {
            xmlWriter.addAttribute("val", "400000");
          } else if (effectSchemeName.equals("Origin")) {
            xmlWriter.addAttribute("val", "220000");
          }
          xmlWriter.startElement();
          xmlWriter.endElement("a:satMod");
        }

        xmlWriter.endElement("a:schemeClr");
        // a:gs end
        xmlWriter.endElement("a:gs");
      }

      if (effectSchemeName.equals("Module")) {
        xmlWriter.setElementName("a:gs");
        xmlWriter.addAttribute("pos", "100000");
        xmlWriter.startElement();

        xmlWriter.setElementName("a:schemeClr");
        xmlWriter.addAttribute("val", "phClr");
        xmlWriter.startElement();

          xmlWriter.setElementName("a:shade");
          xmlWriter.addAttribute("val", "30000");
          xmlWriter.startElement();
          xmlWriter.endElement("a:shade");

        xmlWriter.endElement("a:schemeClr");
        // a:gs end
        xmlWriter.endElement("a:gs");
      }

      // a:gsLst end
      xmlWriter.endElement("a:gsLst");

      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Concourse") ||
        effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Module") ||
        effectSchemeName.equals("Opulent") || effectSchemeName.equals("Solstice")) {
        // a:path start
        xmlWriter.setElementName("a:path");
        xmlWriter.addAttribute("path", "circle");
        xmlWriter.startElement();

        // a:fillToRect start
        xmlWriter.setElementName("a:fillToRect");

        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("l", "50000");
        } else if (effectSchemeName.equals("Concourse")) {
          xmlWriter.addAttribute("l", "95000");
        } else if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("l", "10000");
        } else if (effectSchemeName.equals("Foundry")) {
          xmlWriter.addAttribute("l", "67500");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("l", "-24500");
        }
        if (effectSchemeName.equals("Office")) {
          xmlWriter.addAttribute("t", "-80000");
        } else if (effectSchemeName.equals("Concourse")) {
          xmlWriter.addAttribute("t", "-106500");
        } else if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("t", "110000");
        } else if (effectSchemeName.equals("Foundry")) {
          xmlWriter.addAttribute("t", "35000");
        } else if (effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("t", "-25000");
        } else if (effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("t", "50000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("t", "-20000");
        }
        if (effectSchemeName.equals("Office") || effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("r", "50000");
        } else if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("r", "100000");
        } else if (effectSchemeName.equals("Concourse")) {
          xmlWriter.addAttribute("r", "5000");
        } else if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("r", "10000");
        } else if (effectSchemeName.equals("Foundry")) {
          xmlWriter.addAttribute("r", "32500");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("r", "124500");
        }
        if (effectSchemeName.equals("Office")) {
          xmlWriter.addAttribute("b", "180000");
        } else if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("b", "100000");
        } else if (effectSchemeName.equals("Concourse")) {
          xmlWriter.addAttribute("b", "206500");
        } else if (effectSchemeName.equals("Foundry")) {
          xmlWriter.addAttribute("b", "65000");
        } else if (effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("b", "125000");
        } else if (effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("b", "50000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("b", "120000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:fillToRect");
        // a:fillToRect end

        xmlWriter.endElement("a:path");
        // a:path end
      }

      if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Metro") ||
        effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Technic") ||
        effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:lin");
        if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Oriel") ||
          effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("ang", "16200000");
        } else if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("ang", "5400000");
        } else if (effectSchemeName.equals("Technic")) {
          xmlWriter.addAttribute("ang", "13000000");
        }
        if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Technic") ||
          effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("scaled", "0");
        } else if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("scaled", "1");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:lin");
      }

      xmlWriter.endElement("a:gradFill");
      // a:gradFill end
    }
    // a:gradFill end

    // a:gradFill start
    if (effectSchemeName.equals("Office") || effectSchemeName.equals("Technic")) {
      xmlWriter.setElementName("a:gradFill");
      xmlWriter.addAttribute("rotWithShape", "1");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:gsLst");
      xmlWriter.startElement();

      // a:gs start
      xmlWriter.setElementName("a:gs");
      xmlWriter.addAttribute("pos", "0");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:tint");
      if (effectSchemeName.equals("Office")) {
        xmlWriter.addAttribute("val", "80000");
      } else if (effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("val", "78000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:tint");

      xmlWriter.setElementName("a:satMod");
      if (effectSchemeName.equals("Office")) {
        xmlWriter.addAttribute("val", "300000");
      } else if (effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("val", "220000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:satMod");

      xmlWriter.endElement("a:schemeClr");
      // a:gs end
      xmlWriter.endElement("a:gs");

      // a:gs start
      xmlWriter.setElementName("a:gs");
      xmlWriter.addAttribute("pos", "100000");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:shade");
      if (effectSchemeName.equals("Office")) {
        xmlWriter.addAttribute("val", "30000");
      } else if (effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("val", "35000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:shade");

      xmlWriter.setElementName("a:satMod");
      if (effectSchemeName.equals("Office")) {
        xmlWriter.addAttribute("val", "200000");
      } else if (effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("val", "155000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:satMod");

      xmlWriter.endElement("a:schemeClr");
      // a:gs end
      xmlWriter.endElement("a:gs");

      xmlWriter.endElement("a:gsLst");

      // a:path start
      xmlWriter.setElementName("a:path");
      xmlWriter.addAttribute("path", "circle");
      xmlWriter.startElement();

      // a:fillToRect start
      xmlWriter.setElementName("a:fillToRect");

      if (effectSchemeName.equals("Office")) {
        xmlWriter.addAttribute("l", "50000");
        xmlWriter.addAttribute("t", "50000");
        xmlWriter.addAttribute("r", "50000");
        xmlWriter.addAttribute("b", "50000");
      } else if (effectSchemeName.equals("Technic")) {
        xmlWriter.addAttribute("l", "60000");
        xmlWriter.addAttribute("t", "50000");
        xmlWriter.addAttribute("r", "40000");
        xmlWriter.addAttribute("b", "50000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:fillToRect");
      // a:fillToRect end

      xmlWriter.endElement("a:path");
      // a:path end

      xmlWriter.endElement("a:gradFill");
      // a:gradFill end
    }
    // a:gradFill end

    // a:blipFill start
    if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Civic") ||
      effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") ||
      effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") || effectSchemeName.equals("Metro") ||
      effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") ||
      effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") || effectSchemeName.equals("Solstice") ||
      effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
      xmlWriter.setElementName("a:blipFill");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:blip");
      xmlWriter.addAttribute("xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      xmlWriter.addAttribute("r:embed", "rId1");
      new ThemeImageWriter().writeThemeImage(exportFileName, outputDirectory, fileNameSuffix, exportTheme);
      xmlWriter.startElement();

      xmlWriter.setElementName("a:duotone");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Civic") ||
        effectSchemeName.equals("Concourse") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
        effectSchemeName.equals("Median") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") ||
        effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Paper") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek") ||
        effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:shade");
        if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("val", "3000");
        } else if (effectSchemeName.equals("Aspect")) {
          xmlWriter.addAttribute("val", "800");
        } else if (effectSchemeName.equals("Civic")) {
          xmlWriter.addAttribute("val", "70000");
        } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("val", "60000");
        } else if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Median") || effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "90000");
        } else if (effectSchemeName.equals("Foundry")) {
          xmlWriter.addAttribute("val", "30000");
        } else if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("val", "40000");
        } else if (effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("val", "75000");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("val", "80000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("val", "6000");
        } else if (effectSchemeName.equals("Paper")) {
          xmlWriter.addAttribute("val", "55000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "9000");
        } else if (effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("val", "48000");
        } else if (effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "1200");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:shade");
      }

      if (effectSchemeName.equals("Equity")) {
        xmlWriter.setElementName("a:tint");
        xmlWriter.addAttribute("val", "95000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");
      }

      if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Civic") ||
        effectSchemeName.equals("Concourse") || effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") ||
        effectSchemeName.equals("Foundry") || effectSchemeName.equals("Median") || effectSchemeName.equals("Metro") ||
        effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:satMod");
        if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Concourse")) {
          xmlWriter.addAttribute("val", "110000");
        } else if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Trek") ||
          effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "150000");
        } else if (effectSchemeName.equals("Civic")) {
          xmlWriter.addAttribute("val", "115000");
        } else if (effectSchemeName.equals("Equity")) {
          xmlWriter.addAttribute("val", "200000");
        } else if (effectSchemeName.equals("Foundry") || effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("val", "120000");
        } else if (effectSchemeName.equals("Median")) {
          xmlWriter.addAttribute("val", "140000");
        } else if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("val", "180000");
        } else if (effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("val", "105000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "300000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:satMod");
      }

      if (effectSchemeName.equals("Paper")) {
        xmlWriter.setElementName("a:alpha");
        xmlWriter.addAttribute("val", "20000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:alpha");
      }

      xmlWriter.endElement("a:schemeClr");

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      if (effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") || effectSchemeName.equals("Civic") ||
        effectSchemeName.equals("Concourse") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
        effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") ||
        effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") ||
        effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") ||
        effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:tint");
        if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("val", "60000");
        } else if (effectSchemeName.equals("Aspect")) {
          xmlWriter.addAttribute("val", "80000");
        } else if (effectSchemeName.equals("Civic")) {
          xmlWriter.addAttribute("val", "85000");
        } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("val", "95000");
        } else if (effectSchemeName.equals("Flow") || effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "88000");
        } else if (effectSchemeName.equals("Foundry")) {
          xmlWriter.addAttribute("val", "70000");
        } else if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Solstice") ||
          effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "90000");
        } else if (effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("val", "500");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("val", "91000");
        } else if (effectSchemeName.equals("Paper")) {
          xmlWriter.addAttribute("val", "40000");
        } else if (effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("val", "96000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");
      }

      if (effectSchemeName.equals("Equity") || effectSchemeName.equals("Paper")) {
        xmlWriter.setElementName("a:shade");
        if (effectSchemeName.equals("Equity")) {
          xmlWriter.addAttribute("val", "80000");
        } else if (effectSchemeName.equals("Paper")) {
          xmlWriter.addAttribute("val", "90000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:shade");
      }

      if (effectSchemeName.equals("Office") || effectSchemeName.equals("Apex") || effectSchemeName.equals("Aspect") ||
        effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
        effectSchemeName.equals("Median") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") ||
        effectSchemeName.equals("Opulent") || effectSchemeName.equals("Paper") || effectSchemeName.equals("Solstice") ||
        effectSchemeName.equals("Trek") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
        xmlWriter.setElementName("a:satMod");
        if (effectSchemeName.equals("Apex")) {
          xmlWriter.addAttribute("val", "425000");
        } else if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Opulent") ||
          effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("val", "150000");
        } else if (effectSchemeName.equals("Equity")) {
          xmlWriter.addAttribute("val", "100000");
        } else if (effectSchemeName.equals("Foundry")) {
          xmlWriter.addAttribute("val", "250000");
        } else if (effectSchemeName.equals("Median")) {
          xmlWriter.addAttribute("val", "120000");
        } else if (effectSchemeName.equals("Metro")) {
          xmlWriter.addAttribute("val", "200000");
        } else if (effectSchemeName.equals("Module") || effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "105000");
        } else if (effectSchemeName.equals("Paper")) {
          xmlWriter.addAttribute("val", "60000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("val", "225000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:satMod");
      }

      if (effectSchemeName.equals("Paper")) {
        xmlWriter.setElementName("a:alpha");
        xmlWriter.addAttribute("val", "20000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:alpha");
      }

      xmlWriter.endElement("a:schemeClr");
      xmlWriter.endElement("a:duotone");
      xmlWriter.endElement("a:blip");

      if (effectSchemeName.equals("Apex")) {
        xmlWriter.setElementName("a:stretch");
        xmlWriter.startElement();

        xmlWriter.setElementName("a:fillRect");
        xmlWriter.startElement();
        xmlWriter.endElement("a:fillRect");

        xmlWriter.endElement("a:stretch");
      }

      if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") ||
        effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
        effectSchemeName.equals("Median") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") ||
        effectSchemeName.equals("Opulent") || effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") ||
        effectSchemeName.equals("Paper") || effectSchemeName.equals("Solstice") || effectSchemeName.equals("Trek") ||
        effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {

        // a:tile start
        xmlWriter.setElementName("a:tile");
        xmlWriter.addAttribute("tx", "0");
        xmlWriter.addAttribute("ty", "0");
        if (effectSchemeName.equals("Aspect")) {
          xmlWriter.addAttribute("sx", "75000");
        } else if (effectSchemeName.equals("Civic")) {
          xmlWriter.addAttribute("sx", "85000");
        } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Opulent")) {
          xmlWriter.addAttribute("sx", "50000");
        } else if (effectSchemeName.equals("Equity")) {
          xmlWriter.addAttribute("sx", "55000");
        } else if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("sx", "65000");
        } else if (effectSchemeName.equals("Median")) {
          xmlWriter.addAttribute("sx", "100000");
        } else if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("sx", "80000");
        } else if (effectSchemeName.equals("Module")) {
          xmlWriter.addAttribute("sx", "38000");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("sx", "40000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("sx", "35000");
        } else if (effectSchemeName.equals("Paper")) {
          xmlWriter.addAttribute("sx", "58000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("sx", "90000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("sx", "95000");
        } else if (effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("sx", "70000");
        }
        if (effectSchemeName.equals("Aspect")) {
          xmlWriter.addAttribute("sy", "75000");
        } else if (effectSchemeName.equals("Civic")) {
          xmlWriter.addAttribute("sy", "85000");
        } else if (effectSchemeName.equals("Concourse") || effectSchemeName.equals("Foundry") || effectSchemeName.equals("Opulent") ||
          effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("sy", "50000");
        } else if (effectSchemeName.equals("Equity")) {
          xmlWriter.addAttribute("sy", "55000");
        } else if (effectSchemeName.equals("Flow")) {
          xmlWriter.addAttribute("sy", "65000");
        } else if (effectSchemeName.equals("Median")) {
          xmlWriter.addAttribute("sy", "100000");
        } else if (effectSchemeName.equals("Metro") || effectSchemeName.equals("Urban")) {
          xmlWriter.addAttribute("sy", "80000");
        } else if (effectSchemeName.equals("Module") || effectSchemeName.equals("Paper")) {
          xmlWriter.addAttribute("sy", "38000");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("sy", "40000");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("sy", "90000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("sy", "95000");
        } else if (effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("sy", "70000");
        }
        if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") ||
          effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Foundry") ||
          effectSchemeName.equals("Median") || effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") ||
          effectSchemeName.equals("Opulent") || effectSchemeName.equals("Paper") || effectSchemeName.equals("Trek") ||
          effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("flip", "none");
        } else if (effectSchemeName.equals("Oriel")) {
          xmlWriter.addAttribute("flip", "y");
        } else if (effectSchemeName.equals("Origin")) {
          xmlWriter.addAttribute("flip", "x");
        } else if (effectSchemeName.equals("Solstice")) {
          xmlWriter.addAttribute("flip", "xy");
        }
        if (effectSchemeName.equals("Aspect") || effectSchemeName.equals("Civic") || effectSchemeName.equals("Concourse") ||
          effectSchemeName.equals("Equity") || effectSchemeName.equals("Flow") || effectSchemeName.equals("Median") ||
          effectSchemeName.equals("Metro") || effectSchemeName.equals("Module") || effectSchemeName.equals("Opulent") ||
          effectSchemeName.equals("Oriel") || effectSchemeName.equals("Origin") || effectSchemeName.equals("Paper") ||
          effectSchemeName.equals("Solstice") || effectSchemeName.equals("Urban") || effectSchemeName.equals("Verve")) {
          xmlWriter.addAttribute("algn", "tl");
        } else if (effectSchemeName.equals("Foundry") || effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("algn", "t");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:tile");
        // a:tile end
      }

      xmlWriter.endElement("a:blipFill");
      // a:blipFill end
    }
    // a:blipFill end

    if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Median") || effectSchemeName.equals("Paper") ||
      effectSchemeName.equals("Trek")) {
      xmlWriter.setElementName("a:blipFill");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:blip");
      xmlWriter.addAttribute("xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
      xmlWriter.addAttribute("r:embed", "rId2");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:duotone");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      xmlWriter.setElementName("a:shade");
      if (effectSchemeName.equals("Civic")) {
        xmlWriter.addAttribute("val", "65000");
      } else if (effectSchemeName.equals("Median")) {
        xmlWriter.addAttribute("val", "90000");
      } else if (effectSchemeName.equals("Paper")) {
        xmlWriter.addAttribute("val", "12000");
      } else if (effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("val", "30000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:shade");

      xmlWriter.setElementName("a:satMod");
      if (effectSchemeName.equals("Civic")) {
        xmlWriter.addAttribute("val", "115000");
      } else if (effectSchemeName.equals("Median")) {
        xmlWriter.addAttribute("val", "140000");
      } else if (effectSchemeName.equals("Paper")) {
        xmlWriter.addAttribute("val", "240000");
      } else if (effectSchemeName.equals("Trek")) {
        xmlWriter.addAttribute("val", "455000");
      }
      xmlWriter.startElement();
      xmlWriter.endElement("a:satMod");

      xmlWriter.endElement("a:schemeClr");

      xmlWriter.setElementName("a:schemeClr");
      xmlWriter.addAttribute("val", "phClr");
      xmlWriter.startElement();

      if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Paper") || effectSchemeName.equals("Trek")) {
        xmlWriter.setElementName("a:tint");
        if (effectSchemeName.equals("Civic")) {
          xmlWriter.addAttribute("val", "85000");
        } else if (effectSchemeName.equals("Paper")) {
          xmlWriter.addAttribute("val", "65000");
        } else if (effectSchemeName.equals("Trek")) {
          xmlWriter.addAttribute("val", "95000");
        }
        xmlWriter.startElement();
        xmlWriter.endElement("a:tint");
      }

      if (effectSchemeName.equals("Median") || effectSchemeName.equals("Trek")) {
        xmlWriter.setElementName("a:satMod");
        xmlWriter.addAttribute("val", "120000");
        xmlWriter.startElement();
        xmlWriter.endElement("a:satMod");
      }

      xmlWriter.endElement("a:schemeClr");
      xmlWriter.endElement("a:duotone");
      xmlWriter.endElement("a:blip");

      if (effectSchemeName.equals("Civic") || effectSchemeName.equals("Median")) {

        // a:tile start
        xmlWriter.setElementName("a:tile");
        xmlWriter.addAttribute("tx", "0");
        xmlWriter.addAttribute("ty", "0");
        if (effectSchemeName.equals("Civic")) {
          xmlWriter.addAttribute("sx", "65000");
        } else if (effectSchemeName.equals("Median")) {
          xmlWriter.addAttribute("sx", "100000");
        }
        if (effectSchemeName.equals("Civic")) {
          xmlWriter.addAttribute("sy", "65000");
        } else if (effectSchemeName.equals("Median")) {
          xmlWriter.addAttribute("sy", "100000");
        }
        xmlWriter.addAttribute("flip", "none");
        xmlWriter.addAttribute("algn", "tl");
        xmlWriter.startElement();
        xmlWriter.endElement("a:tile");
        // a:tile end
      }

      if (effectSchemeName.equals("Paper") || effectSchemeName.equals("Trek")) {
        xmlWriter.setElementName("a:stretch");
        xmlWriter.startElement();

        xmlWriter.setElementName("a:fillRect");
        xmlWriter.startElement();
        xmlWriter.endElement("a:fillRect");

        xmlWriter.endElement("a:stretch");
      }

      xmlWriter.endElement("a:blipFill");
      // a:blipFill end
    }
    // a:bgFillStyleLst end
    xmlWriter.endElement("a:bgFillStyleLst");

    // a:fmtScheme end
    xmlWriter.endElement("a:fmtScheme");
  }
}
