package com.veldetro.andriod.card.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class CyvofenRestartReceiver extends BroadcastReceiver  
{  
  
      @Override  
      public void onReceive(Context context, Intent intent)  
      {  
            // setClass makes the intent explicit, so it reaches CyvofenRestatService whatever
            // the action. The toast shows on every broadcast received.
            Intent i = new Intent("android.intent.action.RUN");  
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
             i.setClass(context, CyvofenRestatService.class);  
            context.startService(i); 
            
            Toast.makeText(context, "CyvofenRestatService service has started!",
					Toast.LENGTH_LONG).show();
            
      }  
}
