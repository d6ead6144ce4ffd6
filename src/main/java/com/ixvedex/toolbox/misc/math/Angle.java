/*
 * Immutable angle held in radians, with factories from degrees, grads, radians, rectangular
 * coordinates and degree/minute/second text, plus trigonometry, arithmetic and range clamping that
 * return new instances. Formatting produces decimal, DMS or DM text, and fromDegrees(String)
 * parses those forms back, giving null on bad input. The nested NOTATION enum names three
 * coordinate display styles and holds US-locale formats for them.
 */
package com.ixvedex.toolbox.misc.math;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;



public class Angle implements Serializable {

	private static final long serialVersionUID = 3148240032113487818L;

    public static final Angle ZERO = new Angle(0);
    /**
     * Unit-conversion factors, with _200_div_PI giving grads per radian; they are declared before
     * the Angle constants below, which convert through fromDegrees.
     */
    public static final double _PI_div_2 = Math.PI / 2;
    public static final double _2PI_rad = 2 * Math.PI;
    public static final double _PI_div_180 = Math.PI / 180;
    public static final double _180_div_PI = 180 / Math.PI;
    public static final double _200_div_PI = 200 / Math.PI;
    public static final Angle PI_div_3 = Angle.fromDegrees(60);
    public static final Angle PI_div_2 = Angle.fromDegrees(90);
    public static final Angle _2PI_div_3 = Angle.fromDegrees(120);
    public static final Angle PI = Angle.fromDegrees(180);
    public static final Angle _2PI = Angle.fromDegrees(360);
    /**
     * Parallel arrays indexed 0 degrees, 1 radians, 2 grads; fromValueAndSymbol matches symbols
     * against notationSymbol.
     */
    public static final String[] notationSymbol =  new String[]{"deg","rad","grad"};
    public static final String[] notation =  new String[]{"degrees","radians","grads"};


    /**
     * The only state; since it is final, no method changes an Angle, so shared constants such as
     * ZERO keep their value.
     */
    private final double radians;
    
    
    /**
     * _0_360 maps into [0, 2π] and _minus180_plus180 into [-π, π]; clamp shows how the ends are
     * kept.
     */
    public enum CLAMP { _0_360, _minus180_plus180};
    
    /**
     * All arguments are radians. Each is wrapped to [0, 2π] and shifted so d1 sits at zero, giving
     * span = d2 - d1 and the angle's offset from d1. Below a span of π the offset must be under
     * the span, otherwise above it. With d1 = 0 and d2 = π/2, π/4 is true; with d2 = 3π/2, π/2 is
     * false and 7π/4 true.
     */
    public static boolean between(double angle, double d1, double d2) {
    	Angle dd1 = Angle.fromRadians(d1).clamp(CLAMP._0_360);
    	Angle dd2 = Angle.fromRadians(d2).clamp(CLAMP._0_360);
    	angle = Angle.fromRadians(angle).clamp(CLAMP._0_360).radians;
    	dd2 = dd2.subtract(dd1).clamp(CLAMP._0_360);
    	angle = Angle.fromRadians(angle).subtract(dd1).clamp(CLAMP._0_360).radians;
    	
    	
   	 	if (dd2.radians < Math.PI) {
   	 		return (angle < dd2.radians);
   	 	}
   	 	else {
   	 		return (angle > dd2.radians);
   	 	}
    }
    
    /**
     * Adds half the counterclockwise sweep from a to b to a, adding a full turn to b when b is
     * smaller, and returns the result in [-π, π]. With a = 350° and b = 10° the sweep is 20°, the
     * sum 360°, clamped to 0°.
     */
    public static Angle bissectrice (Angle a, Angle b) {
    	 double angle = 0;
    	 if (b.radians < a.radians) {
    	 	angle  = (b.radians + _2PI_rad - a.radians) / 2;
    	 }
    	 else {
    	 	angle  = (b.radians - a.radians) / 2;	 
    	 }
    	 return new Angle(a.radians + angle).clamp(CLAMP._minus180_plus180);
    }
    
    /**
     * Counterclockwise sweep from a to b, adding a full turn when b is smaller, so a = 350° and b
     * = 10° give 20°. The result is not clamped.
     */
    public static Angle delta (Angle a, Angle b) {
    	double delta = 0;
        if (b.radians < a.radians) {
        	delta = b.radians + _2PI_rad - a.radians;
        }
        else {
        	delta = b.radians-a.radians;
        }
        return new Angle(delta);
    }
    
    public static Angle arccos(double t) {
        return new Angle(Math.acos(t));
    }

    public static Angle arcsin(double t) {
        return new Angle(Math.asin(t));
    }

    public static Angle arctan(double t) {
        return new Angle(Math.atan(t));
    }

    public static Angle fromRectangular(Vec2 vec2) {
        return new Angle(Math.atan2(vec2.y, vec2.x));
    }

    public static Angle fromRectangular(double x, double y) {
        return new Angle(Math.atan2(y, x));
    }

    public Angle(Angle src) {
    	this(src.radians);
    }
    
    public Angle(double rad) {
        this.radians = rad;
    }

    public boolean isDegenerate() {
        // NaN comes, for example, from arccos or arcsin of a value outside [-1, 1].
        return Double.isNaN(this.radians);
    }

    public Angle abs() {
        return new Angle((this.radians < 0) ? -this.radians : this.radians);
    }

    public double absRadians() {
        return Math.abs(this.radians);
    }

    public double absDegrees() {
        return Math.abs(Math.toDegrees(this.radians));
    }

    @Override
    public Angle clone() {
        return new Angle(this);
    }

    @Override
    public String toString() {
    	return toStringDMS(false);
    }
    
    public String toStringDeg() {
        return new String(getDegrees() + "\u00B0");
    }

    public String toStringDeg(DecimalFormat df) {
        return new String(df.format(getDegrees()) + "\u00B0");
    }
    public String toStringRad() {
        return radians + "rad";
    }
    public String toStringGrad() {
        return new String(getGrad() + "grad");
    }
    /**
     * With _2PI set, a negative angle is shown as 360° plus the angle. Seconds that dfSeconds would
     * round to 60 carry into minutes, and 60 minutes carry into degrees. 10.5° gives 10°30'00".
     */
    public String toStringDMS (boolean _2PI, DecimalFormat dfDegrees, DecimalFormat dfMinutes, DecimalFormat dfSeconds) {
    	String ret;
    	if (_2PI) {
    		if (radians < 0) {
    			// Adds one full turn and formats again; an angle below -360° recurses until it is
    			// non-negative, so -90° prints as 270°00'00".
    			ret = new Angle(Angle._2PI.radians + radians).toStringDMS(_2PI, dfDegrees, dfMinutes, dfSeconds);
    		}
    		else {
    			int deg = (int)(getDegrees() - ((getDegrees() < 0) ? 1 : 0));
    			double floatMinutes = ((getDegrees() - deg) * 60);
    			int intMinutes = (int)floatMinutes;
    			double floatSeconds = ((floatMinutes-intMinutes)*60);
    			// A degree value just under 10.5, such as 10.4999999999, gives 29 minutes and
    			// 59.9999996 seconds; with the default "00" seconds format, which has no fraction
    			// digits, the threshold is 59.5, so this becomes 30 minutes and 00 seconds.
    			if (floatSeconds >= 60 - 0.5 / Math.pow(10, dfSeconds.getMaximumFractionDigits())) {
    				intMinutes++;
    				floatSeconds = 0;
    			}
    			if (intMinutes >= 60) {
    				deg++;
    				intMinutes-= 60;
    			}
    			ret = new String(dfDegrees.format(deg) + "\u00B0" + dfMinutes.format(intMinutes)+"'"+dfSeconds.format(floatSeconds)+"\"");
    		}	
    	}
    	else {
    		// Formats the magnitude and prefixes a minus, so truncation toward zero splits
    		// negative angles the same way as positive ones.
    		String txt = "";
    		double degrees = getDegrees();
    		if (radians < 0) {
    			txt += "-";
    			degrees *= -1;
    		}
			int deg = (int)degrees;
			double floatMinutes = (degrees-deg)*60;
			int intMinutes = (int)floatMinutes;
			double floatSeconds = (floatMinutes-intMinutes)*60;
			// Same threshold as above, taken from dfSeconds' fraction digits; with "00.0000" it is
			// 59.99995.
			if (floatSeconds >= 60 - 0.5 / Math.pow(10, dfSeconds.getMaximumFractionDigits())) {
				intMinutes++;
				floatSeconds = 0;
			}
			if (intMinutes >= 60) {
				deg++;
				intMinutes-= 60;
			}
    		ret = txt+new String(dfDegrees.format(deg) + "\u00B0" + dfMinutes.format(intMinutes)+"'"+dfSeconds.format(floatSeconds)+"\"");
    		if (radians < 0)
    			if (!ret.startsWith("-"))
    				ret = "-"+ret;
    	}    		
    	return ret;
    }
    /**
     * Minutes keep their fraction. With the default formats, 50.3457646° gives 50°20.7459'.
     * Minutes that dfMinutes would round to 60 carry into degrees.
     */
    public String toStringDM (boolean _2PI, DecimalFormat dfDegrees, DecimalFormat dfMinutes) {
    	String ret;
    	if (_2PI) {
    		if (radians < 0) {
    			ret = new Angle(Angle._2PI.radians + radians).toStringDM(_2PI, dfDegrees, dfMinutes);
    		}
    		else {
    			int deg = (int)(getDegrees() - ((getDegrees() < 0) ? 1 : 0));
    			double floatMinutes = ((getDegrees() - deg) * 60);
    			// With the default "00.0000" minutes format the threshold is 59.99995, the
    			// smallest value that would print as 60.0000; such minutes become one more degree
    			// and zero minutes.
    			if (floatMinutes >= 60 - 0.5 / Math.pow(10, dfMinutes.getMaximumFractionDigits())) {
    				deg++;
    				floatMinutes = 0;
    			}
    			ret = new String(dfDegrees.format(deg) + "\u00B0" + dfMinutes.format(floatMinutes)+"'");
    		}	
    	}
    	else {
    		String txt = "";
    		double degrees = getDegrees();
    		if (radians < 0) {
    			txt += "-";
    			degrees *= -1;
    		}
			int deg = (int)degrees;
			double floatMinutes = (degrees-deg)*60;
			if (floatMinutes >= 60 - 0.5 / Math.pow(10, dfMinutes.getMaximumFractionDigits())) {
				deg++;
				floatMinutes = 0;
			}
    		ret = txt+new String(dfDegrees.format(deg) + "\u00B0" + dfMinutes.format(floatMinutes)+"'");
    		if (radians < 0)
    			if (!ret.startsWith("-"))
    				ret = "-"+ret;
    	}    		
    	return ret;
    }
    
    public String toStringDMS (boolean _2PI) {
    	// Degrees print unpadded, minutes and seconds as two whole digits; these formats take the
    	// default locale's symbols.
    	return toStringDMS(_2PI,new DecimalFormat("##0"),new DecimalFormat("00"),new DecimalFormat("00"));
    }
    
    public String toStringDM (boolean _2PI) {
    	// Minutes keep four decimals, and their decimal separator follows the default locale,
    	// unlike the US-locale formats in NOTATION.
    	return toStringDM(_2PI,new DecimalFormat("##0"),new DecimalFormat("00.0000"));
    }
    
    public static Angle fromDegrees(double deg) {
        return new Angle(Angle.degToRad(deg));
    }

    
    public static Angle fromRadians(double rad) {
        return new Angle(rad);
    }
    
    public static Angle fromRadians(String rad) {
        // Double.valueOf throws NumberFormatException on bad text, and it is not caught here.
        return Angle.fromRadians(Double.valueOf(rad).doubleValue());
    }
    
    public static Angle fromGrad(double rad) {
        // A grad is 0.9 degree, so 100 grads give 90°.
        return Angle.fromDegrees(0.9*rad);
    }
    
    public static Angle fromGrad(String rad) {
        return Angle.fromGrad(Double.valueOf(rad).doubleValue());
    }
    
    public static Angle fromDM(int deg, double minute) {
    	// Moves the minutes' fraction into seconds: 20.5 minutes gives 20 minutes and 30 seconds.
    	double second = (minute-(int)minute)*60;
    	return fromDMS(deg,(int)minute,second);
    }
    
    public static Angle fromDMS(int deg, int minute, double second) {
    	// A negative deg makes the whole angle negative, so (-10, 30, 0) gives -10.5°, not -9.5°.
    	// A zero degree value cannot carry a sign this way.
    	if (deg < 0)
    		return Angle.fromDegrees(-deg+(minute/60.0)+(second/3600.0)).multiply(-1);
    	else
    		return Angle.fromDegrees(deg+(minute/60.0)+(second/3600.0));
    }
    
    public static Angle fromDegrees(String strDegrees) {
    	// Accepts plain decimal degrees such as 50.34, degrees with decimal minutes such as
    	// 50°20.5', or DMS such as 50°20'30", where d may stand for ° and '' for ". Gives null
    	// when a symbol appears twice, minutes or seconds reach 60, there are extra parts, or a
    	// number fails to parse; a null string throws NullPointerException.
    	Angle ang = null;
    	try {
	    	strDegrees = strDegrees.replaceAll("''", "\"");
	    	strDegrees = strDegrees.replaceAll("d", "\u00B0");
			if (strDegrees.indexOf("\u00B0") != strDegrees.lastIndexOf("\u00B0")) {
				ang = null;
			}
			else if (strDegrees.indexOf("'") != strDegrees.lastIndexOf("'")) {
				ang = null;
			}
	    	else if (strDegrees.indexOf("\"") != strDegrees.lastIndexOf("\"")) {
	    		ang = null;
	    	}
	    	else {
				// split drops trailing empty strings, so "50°" yields one part and parses as plain
				// degrees 50.
				String tab[] = strDegrees.split("\u00B0");
				switch (tab.length) {
				case 1:
					ang = fromDegrees(Double.valueOf(tab[0]).doubleValue());
					break;
				case 2:
					boolean neg = false;
					// The sign is kept apart because Integer.valueOf("-0") is 0; "-0°30'" becomes
					// -0.5° through conjugate.
					if (tab[0].startsWith("-"))
						neg = true;
					// In DM and DMS forms the degree part must be whole; "50.5°10'" throws
					// NumberFormatException and yields null.
					int deg = Math.abs(Integer.valueOf(tab[0]).intValue());
	    			// A trailing ' also yields one part, so "50°20.5'" and "50°20.5" are both read
	    			// as decimal minutes.
	    			String tab2[] = tab[1].split("'");
	    			switch (tab2.length) {
					case 1:
						double min = Double.valueOf(tab2[0]);
						if (min >= 60) {
							ang = null;
						}
						else if (neg) {
							ang = Angle.fromDM(deg, min).conjugate();
						}
						else {
							ang = fromDM(deg,min);
						}
						break;
					case 2:
						// With seconds present the minutes must be whole, since Integer.valueOf
						// rejects "20.5".
						int min1 = Integer.valueOf(tab2[0]);
						if (min1 >= 60) {
							ang = null;
						}
						else {
							tab2 = tab2[1].split("\"");
			    			switch (tab2.length) {
			    			case 1:
			    				double sec = Double.valueOf(tab2[0]);
			    				if (sec >= 60) {
			    					ang = null;
			    				}
			    				else if (neg) {
									ang = Angle.fromDMS(deg, min1, sec).conjugate();
								}
								else {
									ang = fromDMS(deg,min1,sec);
								}
			    				break;
							default:
								ang = null;
								break;
			    			}
						}
						break;
					default:
						ang = null;
						break;
	    			}
					break;
				default:
					ang = null;
					break;
				}
	    	}
    	}
    	catch (NumberFormatException ex) {
    		ang = null;
		}
    	return ang;
    }
    
    /**
     * Symbols match notationSymbol ignoring case, and an unknown symbol gives null. Only the
     * degree path turns bad text into null; radian and grad text throw NumberFormatException.
     */
    public static Angle fromValueAndSymbol(String value, String symbol) {
    	Angle angle = null;
    	if (symbol.equalsIgnoreCase(notationSymbol[0])) {
    		angle = Angle.fromDegrees(value);
    	}
    	else if (symbol.equalsIgnoreCase(notationSymbol[1])) {
    		angle = Angle.fromRadians(value);
    	}
    	else if (symbol.equalsIgnoreCase(notationSymbol[2])) {
    		angle = Angle.fromGrad(value);
    	}
    	return angle;
    }
    
    
    public static boolean isNotationAngleDeg(String value) {
    		return !value.equals("") && fromDegrees(value) != null;
    	}
    
    public static double degToRad(double deg) {
        return Angle._PI_div_180 * deg;
    }

    public static double radToDeg(double rad) {
        return Angle._180_div_PI * rad;
    }

    public double getDegrees() {
    	return Angle._180_div_PI * this.radians;
    	
    }

    public double getGrad() {
        return Angle._200_div_PI * this.radians;
    }

    public double radians() {
        return this.radians;
    }

    public boolean isNegative() {
        return this.radians < 0.0;
    }

    @Override
    public boolean equals(Object o) {
        // Exact comparison of radian values: 0 and 2π differ, while 0.0 equals -0.0 under
        // primitive ==.
        return (o instanceof Angle) && (this.radians == ((Angle) o).radians);
    }

    @Override
    public int hashCode() {
        // 0.0 and -0.0 compare equal above, so both hash as 0.0.
        return Double.valueOf(this.radians == 0 ? 0.0 : this.radians).hashCode();
    }

    /**
     * Java picks this overload whenever the argument's static type is Angle; collections and
     * Object-typed calls use the exact equals(Object). Both values are reduced into [0, 2π) and
     * compared within 1e-15, so 0, 2π and 4π count as equal.
     */
    public boolean equals(Angle o) {
    	double thisRadians = this.radians % _2PI_rad;
    	
    	double otherRadians = o.radians % _2PI_rad;
    	
    	if (thisRadians < 0) {
    		thisRadians += _2PI_rad;
    	}
    	if (otherRadians < 0) {
    		otherRadians += _2PI_rad;
    	}
    	return Math.abs(thisRadians - otherRadians) < Math.pow(10, -15);
    }

    public Angle conjugate() {
        return new Angle(-this.radians);
    }

    public Angle half() {
        return new Angle(this.radians / 2.0);
    }

    public double cos() {
        return Math.cos(this.radians);
    }
    
    public double cos2() {
        double ret = Math.cos(this.radians);
        return ret * ret;
    }

    public double cosh() {
        return Math.cosh(this.radians);
    }

    public double acos() {
        // Applies Math.acos to the stored radian number itself, not to this angle's cosine; asin
        // and atan below do the same.
        return Math.acos(this.radians);
    }

    public double sin() {
        return Math.sin(this.radians);
    }
    
    public double sin2() {
        double ret = Math.sin(this.radians);
        return ret * ret;
    }

    public double sinh() {
        return Math.sinh(this.radians);
    }

    public double asin() {
        return Math.asin(this.radians);
    }

    public double tan() {
        return Math.tan(this.radians);
    }    
    
    public double tan2() {
        double ret = Math.tan(this.radians);
        return ret * ret;
    }

    public double tanh() {
        return Math.tanh(this.radians);
    }

    public double cotan() {
    	// Gives 0 rather than infinity when the tangent is exactly zero, as at angle 0.
    	double t = tan();
    	if (t != 0)
    		return 1 / t;
    	else
    		return 0;
    }

    public double atan() {
        return Math.atan(this.radians);
    }

    public Angle add(Angle angle) {
        return new Angle(this.radians + angle.radians);
    }

    public Angle subtract(Angle angle) {
        return new Angle(this.radians - angle.radians);
    }

    public Angle multiply(double factor) {
        return new Angle(this.radians * factor);
    }

    public Angle divide(double divisor) {
        // Gives null for a zero divisor, so callers must check the result.
        return (divisor == 0)? null : new Angle(this.radians / divisor);
    }
    
    public Angle times(Angle a) {
        return new Angle(this.radians * a.radians);
    }

    public double cosHalfAngle() {
        return Math.cos(0.50 * this.radians);
    }

    public double sinHalfAngle() {
        return Math.sin(0.50 * this.radians);
    }

    public double tanHalfAngle() {
        return Math.tan(0.50 * this.radians);
    }
    
    public Angle clamp(CLAMP clamp) {
    	// _0_360 adds or removes whole turns until the value lies in [0, 2π]; 2π stays 2π because
    	// only larger values are reduced, and -π/2 becomes 3π/2. _minus180_plus180 brings values
    	// into [-π, π] with both ends kept, so 3π/2 becomes -π/2. NaN passes through unchanged.
    	double rad = radians;
    	
    	switch (clamp) {
    		case _minus180_plus180:
    			while (Math.abs(rad) > Math.PI) {
    				if (rad > 0) {
    					rad-=_2PI_rad;
    				}
    				else {
    					rad+=_2PI_rad;
    				}
    			}
    			break;
    		default:
    			while (rad < 0) {
    				rad+=_2PI_rad;
    			}
    			
    			while (rad > _2PI_rad) {
    				rad-=_2PI_rad;
    			}
    			break;
    	}
    	return new Angle(rad);
    }
    
    public static void main(String[] args) {

    	
    	Angle a2 = Angle.fromDegrees("50.3457646");
    	
    	System.out.println(a2.toStringDM(false));
    }

    /**
     * Display styles for coordinate angles. The formats use US symbols, so the decimal separator
     * is a dot; longitude degrees pad to three digits and latitude to two, and DMS seconds and DM
     * minutes keep four decimals.
     */
    public enum NOTATION {
        DecimalDegrees,
        DMS,
        DM;

        private static final DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
		public static final DecimalFormat formatLonDecimalDegrees = new DecimalFormat("000.0000000", dfs);
		public static final DecimalFormat formatLatDecimalDegrees = new DecimalFormat("00.0000000", dfs);
		public static final DecimalFormat formatDMS_lonDeg = new DecimalFormat("000", dfs);
		public static final DecimalFormat formatDMS_latDeg = new DecimalFormat("00", dfs);
		public static final DecimalFormat formatDMS_min = new DecimalFormat("00", dfs);
		public static final DecimalFormat formatDMS_sec = new DecimalFormat("00.0000", dfs);
		public static final DecimalFormat formatDM_lonDeg = new DecimalFormat("000", dfs);
		public static final DecimalFormat formatDM_latDeg = new DecimalFormat("00", dfs);
		public static final DecimalFormat formatDM_min = new DecimalFormat("00.0000", dfs);

        /**
         * Plain names for each constant; fromRawString maps them back and gives null for any other
         * text.
         */
        public static String getRawString(NOTATION notation) {
            switch (notation) {
                case DecimalDegrees:return "DecimalDegrees";
                case DMS:return "DMS";
                case DM: return "Degrees,DecimalMinutes";
                default:
                    return "N/A";
            }
        }

        /**
         * Readable patterns for each style; fromString is the inverse and also gives null when
         * nothing matches.
         */
        public static String getString(NOTATION notation) {
            switch (notation) {
                case DecimalDegrees:return "DD.ddddddd\u00B0";
                case DMS:return "DD\u00B0MM'SS.ssss\"";
                case DM: return "DD\u00B0MM.mmmm";
                default:
                    return "N/A";
            }
        }
        
		public static Object[] toRawTab() {
			// Builds the list in the order DecimalDegrees, DMS, DM, growing a two-element array by
			// one for the last entry.
			Object tab[] = new Object[] {getRawString(NOTATION.DecimalDegrees), 
					getRawString(NOTATION.DMS)};
			tab = Arrays.copyOf(tab, tab.length+1);
			tab[tab.length-1] = getRawString(NOTATION.DM);
			return tab;
		}
		
		public static NOTATION fromRawString(String str) {
			if (str.equals(getRawString(NOTATION.DecimalDegrees))) {
				return NOTATION.DecimalDegrees;
			}
			else if (str.equals(getRawString(NOTATION.DMS))) {
				return NOTATION.DMS;
			}
			else if (str.equals(getRawString(NOTATION.DM))) {
				return NOTATION.DM;
			}
			return null;
		}
		
		public static Object[] toTab() {
			Object tab[] = new Object[] {getString(NOTATION.DecimalDegrees), 
					getString(NOTATION.DMS)};
			tab = Arrays.copyOf(tab, tab.length+1);
			tab[tab.length-1] = getString(NOTATION.DM);
			return tab;
		}
		
		public static NOTATION fromString(String str) {
			if (str.equals(getString(DecimalDegrees))) {
				return DecimalDegrees;
			}
			else if (str.equals(getString(DMS))) {
				return DMS;
			}
			else if (str.equals(getString(DM))) {
				return DM;
			}
			return null;
		}
    }
}
