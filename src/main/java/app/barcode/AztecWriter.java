/*
 * Encodes text as an Aztec symbol and scales it into a bitmap of the requested size. encode reads
 * optional hints for the charset, the error-correction percent and the layer count, and falls back
 * to defaults when a hint is absent. encodeAztec checks the format, turns the text into bytes and
 * hands them to Encoder. scaleMatrix then enlarges each module by one whole-number factor and
 * centres the symbol in the output.
 */
package app.barcode;

import common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

import barcode.BarcodeFormat;
import barcode.EncodeHintType;
import barcode.Writer;

import encoder.AztecCode;
import encoder.Encoder;

public final class AztecWriter implements Writer {

  /**
   * Used whenever the hints carry no CHARACTER_SET entry.
   */
  private static final Charset defaultCharset = Charset.forName("ISO-8859-1");

  private static BitMatrix encodeAztec(String contents,
                                              BarcodeFormat format,
                                              int width,
                                              int height,
                                              Charset charset,
                                              int eccPercent,
                                              int layers) {
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    
    // The text is converted with the chosen charset before encoding, so characters outside that
    // charset are replaced during conversion.
    AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
    return scaleMatrix(aztec, width, height);
  }
  
  private static BitMatrix scaleMatrix(AztecCode aztec,
	  								int width, int height) {
	  BitMatrix input = aztec.getMatrix();
	  if (input == null) {
		  throw new IllegalStateException();
	  }
	  
	  int inputWidth = input.getWidth();
	  int inputHeight = input.getHeight();
	  // The output is never smaller than the symbol itself, so a requested width or height of zero
	  // or less still yields a one-to-one copy.
	  int outputWidth = Math.max(width, inputWidth);
	  int outputHeight = Math.max(height, inputHeight);
	  
	  // Example: a 23x23 symbol drawn into 100x80 gives multiple min(4, 3) = 3, leftPadding (100 -
	  // 69) / 2 = 15 and topPadding (80 - 69) / 2 = 5.
	  int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
	  int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
	  int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
	  
	  BitMatrix output = new BitMatrix(outputWidth, outputHeight);
	  
	  for (int inputY = 0, outputY = topPadding; inputY < inputHeight; ++inputY, outputY += multiple) {
		  // Write the contents of this row of the barcode
		  for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; ++inputX, outputX += multiple) {
			  if (input.get(inputX, inputY)) {
				  // Each dark module becomes a multiple-by-multiple square of set bits, and light
				  // modules stay unset.
				  output.setRegion(outputX, outputY, multiple, multiple);
			  } 
		  }
	  }
	  return output;
  }
  
  @Override
  public BitMatrix encode(String contents,
                               BarcodeFormat format,
                               int width,
                               int height,
                               Map<EncodeHintType, ?> hints) {

	// These defaults reach Encoder unchanged when the matching hint is missing or hints is null.
	int eccPercent = 33;
	int layers = 0;
	Charset charset = defaultCharset;
	if (hints != null) {
	  if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
		// Charset.forName throws if the hint names an unknown charset.
		charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
	  }
	  if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
		// Hint values go through toString, so a String or a number both work, and a non-numeric
		// value makes Integer.parseInt throw NumberFormatException.
		eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
	  }
	  if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
		layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
	  }
	}
	return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
  }
  
}
