/*
 * Picks, for an integer pattern code, the view that renders that example pattern inside an already
 * inflated layout, looking it up by resource id under the given root view and casting it to its
 * concrete ExamplePatternView subclass. Many codes also branch on the example orientation held by
 * VeldetroApplication. They take a portrait class and a _p id when that value equals
 * ORIENTATION_PORTRAIT, and the other variant otherwise. The layout passed in must therefore hold,
 * under the chosen id, exactly the class this method expects for the current code, orientation and
 * settings.
 */
package com.veldetro.andriod.card.manage;

import android.content.res.Configuration;
import android.view.View;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.ExamplePattern2PortraitView;
import com.veldetro.andriod.card.View.ExamplePattern2View;
import com.veldetro.andriod.card.View.ExamplePattern3PortraitView;
import com.veldetro.andriod.card.View.ExamplePattern3View;
import com.veldetro.andriod.card.View.ExamplePattern4NewView;
import com.veldetro.andriod.card.View.ExamplePattern4PortraitNewView;
import com.veldetro.andriod.card.View.ExamplePattern4PortraitView;
import com.veldetro.andriod.card.View.ExamplePattern4View;
import com.veldetro.andriod.card.View.ExamplePattern5PortraitView;
import com.veldetro.andriod.card.View.ExamplePattern5View;
import com.veldetro.andriod.card.View.ExamplePattern603View;
import com.veldetro.andriod.card.View.ExamplePattern604View;
import com.veldetro.andriod.card.View.ExamplePattern605View;
import com.veldetro.andriod.card.View.ExamplePattern606View;
import com.veldetro.andriod.card.View.ExamplePattern608View;
import com.veldetro.andriod.card.View.ExamplePattern609View;
import com.veldetro.andriod.card.View.ExamplePattern610View;
import com.veldetro.andriod.card.View.ExamplePattern611View;
import com.veldetro.andriod.card.View.ExamplePattern612View;
import com.veldetro.andriod.card.View.ExamplePattern7PortraitView;
import com.veldetro.andriod.card.View.ExamplePattern7View;
import com.veldetro.andriod.card.View.ExamplePattern80View;
import com.veldetro.andriod.card.View.ExamplePattern8PortraitView;
import com.veldetro.andriod.card.View.ExamplePattern8View;
import com.veldetro.andriod.card.View.ExamplePatternAdPortraitView;
import com.veldetro.andriod.card.View.ExamplePatternAdView;
import com.veldetro.andriod.card.View.ExamplePatternAutoPlayTeachView;
import com.veldetro.andriod.card.View.ExamplePatternAutoPlayWikiTipView;
import com.veldetro.andriod.card.View.ExamplePatternComboView;
import com.veldetro.andriod.card.View.ExamplePatternLoadingView;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.View.ExamplePatternWikiTipPortraitView;
import com.veldetro.andriod.card.View.ExamplePatternWikiTipView;
import com.veldetro.andriod.card.View.ExamplePatternWikiTipWordFriendView;
import com.veldetro.andriod.card.View.ExamplePatternWikiTipWordListView;
import com.veldetro.andriod.card.View.ExamplePatternWordGroupHurdleView;
import com.veldetro.andriod.card.View.ExamplePatternWordGroupWikiView;
import com.veldetro.andriod.card.View.ExamplePatternWordVSPortraitView;
import com.veldetro.andriod.card.View.ExamplePatternWordVSView;
import com.veldetro.andriod.card.View.ExamplePatternYesOrNoView;

public class ExampleViewManager {
	
	/**
	 * Returns the view for iExamplePattern, or null when the layout has no view with the chosen
	 * id, because findViewById returns null and the cast lets null through. A view of another
	 * class under that id makes the cast throw ClassCastException. Codes without a branch of their
	 * own, such as 2 or 3, reach the final else and get the pattern 2 view.
	 */
	public static ExamplePatternView getExamplePatternViewFromLayout(View view, int iExamplePattern){
		
		ExamplePatternView examplePatternView = null;
		
		// Read on every call, so a change of orientation takes effect on the next lookup. Any
		// value other than ORIENTATION_PORTRAIT, landscape or undefined alike, selects the
		// non-portrait views.
		int orient = VeldetroApplication.getInstance().getExampleOrient();
		
		// Codes 0 and 56 share the yes-or-no view, with no orientation variant.
		if( iExamplePattern == 0 || iExamplePattern == 56){
			
			examplePatternView = (ExamplePatternYesOrNoView) view
			.findViewById(R.id.ExamplePatternYesOrNoView4);
			
		} else if(iExamplePattern == 1){		
			// Code 1 chooses among four classes: orientation picks the id, ExamplePattern1View4_p
			// or ExamplePattern1View4, and the display-word-meaning-in-image setting picks the New
			// class or the plain one under that same id.
			if(orient == Configuration.ORIENTATION_PORTRAIT){
				if(VeldetroApplication.getInstance().isbDefaultSettingSelectDisplayWordMeanInImage()){
					// Both portrait classes share one id, so the layout must have been inflated
					// with the class that matches the current setting, or the cast fails.
					examplePatternView = (ExamplePattern4PortraitNewView) view
					.findViewById(R.id.ExamplePattern1View4_p);
				}else{
					examplePatternView = (ExamplePattern4PortraitView) view
					.findViewById(R.id.ExamplePattern1View4_p);
				}
			}else{
				if(VeldetroApplication.getInstance().isbDefaultSettingSelectDisplayWordMeanInImage()){
					examplePatternView = (ExamplePattern4NewView) view
					.findViewById(R.id.ExamplePattern1View4);
				}else{
					examplePatternView = (ExamplePattern4View) view
					.findViewById(R.id.ExamplePattern1View4);
				}
			}			
		} else if(iExamplePattern == 7){
			// Codes 7, 10, 11 and 12 share one shape: the _p id and Portrait class in portrait,
			// the plain id and class otherwise. For example, code 10 in portrait gives
			// ExamplePattern3PortraitView from ExamplePattern1View3_p.
			if(orient == Configuration.ORIENTATION_PORTRAIT){
				examplePatternView = (ExamplePattern7PortraitView) view
				.findViewById(R.id.ExamplePattern1View7_p);
			}else{
				examplePatternView = (ExamplePattern7View) view
				.findViewById(R.id.ExamplePattern1View7);
			}		
			
		} else if(iExamplePattern == 80){
			// Codes 80 and 81 each map to a single view whatever the orientation.
			examplePatternView = (ExamplePattern80View) view
			.findViewById(R.id.ExamplePattern1View80);
			
		} else if(iExamplePattern == 81){
			examplePatternView = (ExamplePatternWikiTipWordFriendView)view
			.findViewById(R.id.ExamplePatternWikiViewWordFriend1);
			
		} else if(iExamplePattern == 10){
			if(orient == Configuration.ORIENTATION_PORTRAIT){
				examplePatternView = (ExamplePattern3PortraitView) view
				.findViewById(R.id.ExamplePattern1View3_p);
			}else{
				examplePatternView = (ExamplePattern3View) view
				.findViewById(R.id.ExamplePattern1View3);
			}
		} else if(iExamplePattern == 11){
			// The code number and the class number differ here: 11 gives the pattern 5 views and
			// 12 the pattern 8 views.
			if(orient == Configuration.ORIENTATION_PORTRAIT){
				examplePatternView = (ExamplePattern5PortraitView) view
				.findViewById(R.id.ExamplePattern1View5_p);
			}else{
				examplePatternView = (ExamplePattern5View) view
				.findViewById(R.id.ExamplePattern1View5);
			}		
		} else if(iExamplePattern == 12){
			if(orient == Configuration.ORIENTATION_PORTRAIT){
				examplePatternView = (ExamplePattern8PortraitView) view
				.findViewById(R.id.ExamplePattern1View8_p);
			}else{
				examplePatternView = (ExamplePattern8View) view
				.findViewById(R.id.ExamplePattern1View8);
			}		
		} else if(iExamplePattern == 59){
			// Codes 59 to 62 map in order to the 603 to 606 views.
			examplePatternView = (ExamplePattern603View) view
			.findViewById(R.id.ExamplePattern1View603);
		} else if(iExamplePattern == 60){
			examplePatternView = (ExamplePattern604View) view
			.findViewById(R.id.ExamplePattern1View604);
		} else if(iExamplePattern == 61){
			examplePatternView = (ExamplePattern605View) view
			.findViewById(R.id.ExamplePattern1View605);
		}else if(iExamplePattern == 62){
			examplePatternView = (ExamplePattern606View) view
			.findViewById(R.id.ExamplePattern1View606);
		}else if(iExamplePattern == 65){
			// Codes 64 to 68 are not in class order: 65 gives 608, 64 gives 609, 68 gives 610, 67
			// gives 611 and 66 gives 612.
			examplePatternView = (ExamplePattern608View) view
			.findViewById(R.id.ExamplePattern1View608);
		}else if(iExamplePattern == 64){
			examplePatternView = (ExamplePattern609View) view
			.findViewById(R.id.ExamplePattern1View609);
		}else if(iExamplePattern == 68){
			examplePatternView = (ExamplePattern610View) view
			.findViewById(R.id.ExamplePattern1View610);
		}else if(iExamplePattern == 67){
			examplePatternView = (ExamplePattern611View) view
			.findViewById(R.id.ExamplePattern1View611);
		}else if(iExamplePattern == 66){
			examplePatternView = (ExamplePattern612View) view
			.findViewById(R.id.ExamplePattern1View612);
		} else if(iExamplePattern == 71){
			// Codes 71 and 70 give the word group hurdle and word group wiki views, with no
			// orientation variant.
			examplePatternView = (ExamplePatternWordGroupHurdleView) view
			.findViewById(R.id.ExamplePattern1ViewWordGroupHurdleView);
		} else if(iExamplePattern == 70){
			examplePatternView = (ExamplePatternWordGroupWikiView) view
			.findViewById(R.id.ExamplePattern1ViewWordGroupWiki);
		}
		
		
		else if(iExamplePattern == 50){
            // The non-portrait id ExamplePatternWikiView1 is also used by codes 54 and 49, which
            // cast it to other classes. The layout therefore decides which of them can succeed.
            if(orient == Configuration.ORIENTATION_PORTRAIT){
           	  examplePatternView = (ExamplePatternWikiTipPortraitView)view
              .findViewById(R.id.ExamplePatternWikiView1_p);
            }else{
               examplePatternView = (ExamplePatternWikiTipView) view
              .findViewById(R.id.ExamplePatternWikiView1);
            }
		}
		else if(iExamplePattern == 57){
            if(orient == Configuration.ORIENTATION_PORTRAIT){
           	  examplePatternView = (ExamplePatternWordVSPortraitView)view
              .findViewById(R.id.ExamplePatternWordVSPortraitView1);
            }else{
               examplePatternView = (ExamplePatternWordVSView) view
              .findViewById(R.id.ExamplePatternWordVSView1);
            }
		}
		else if(iExamplePattern == 54){
			// Code 54 reads ExamplePatternWikiView1 in every orientation and expects the auto-play
			// wiki tip class there.
			examplePatternView = (ExamplePatternAutoPlayWikiTipView) view
			.findViewById(R.id.ExamplePatternWikiView1);
		}
		else if(iExamplePattern == 52){
			examplePatternView = (ExamplePatternLoadingView) view
			.findViewById(R.id.ExamplePatternLoadingView);
		}
		else if(iExamplePattern == 53){
			// Code 53 keeps its portrait and non-portrait ad views under separate ids.
			if(orient == Configuration.ORIENTATION_PORTRAIT){
				examplePatternView = (ExamplePatternAdPortraitView) view
				.findViewById(R.id.ExamplePatternAdView_p);
			}else{
				examplePatternView = (ExamplePatternAdView) view
				.findViewById(R.id.ExamplePatternAdView);
			}	
		} 
		else if(iExamplePattern == 55){
			examplePatternView = (ExamplePatternAutoPlayTeachView) view
			.findViewById(R.id.ExamplePatternAutoPlayTeachView);
		} 
		else if(iExamplePattern == 51){
			examplePatternView = (ExamplePatternComboView) view
			.findViewById(R.id.ExamplePatternComboView);
		}

		else if(iExamplePattern == 49){
			// Code 49 reads ExamplePatternWikiView1 once more, here expecting the word-list class,
			// with no portrait variant.
			examplePatternView = (ExamplePatternWikiTipWordListView)view
			.findViewById(R.id.ExamplePatternWikiView1);	
		}
				
		else{			
			// Fallback for every code not matched above, negative values included: the pattern 2
			// view chosen by orientation.
			if(orient == Configuration.ORIENTATION_PORTRAIT){
				examplePatternView = (ExamplePattern2PortraitView) view
				.findViewById(R.id.ExamplePattern1View2_p);
			}else{
				examplePatternView = (ExamplePattern2View) view
				.findViewById(R.id.ExamplePattern1View2);
			}			
		}
		
		// Callers get a possibly null view and must check it before use.
		return examplePatternView;
		
	}

}
