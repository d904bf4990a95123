/*
 * Drives a pinned alphabetical section header over the contact list. Each scroll finds the section
 * of the first visible row and the start of the next section. When the first row changes, it
 * resets the header and shows that section's letter. When the next section starts right after the
 * first row, it pushes the header up.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class SectionScrollListener implements AbsListView.OnScrollListener 
{
  final ContactsForGroupList list;

  private int lastFirstVisibleItem;

  SectionScrollListener( ContactsForGroupList list ) 
  {
   this.list = list;
   // -1 matches no row, so the first onScroll call always sets the label.
   this.lastFirstVisibleItem = -1;
  }

  @Override
  public void onScrollStateChanged( AbsListView view, int scrollState ) 
  {
  }

  @Override
  public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount ) 
  { 
    if ( this.list.adapter == null ) 
     {
      return;
     }

    // Get the current section
    int mCurrentSectionPos = list.adapter.getSectionForPosition( firstVisibleItem );
    int mNextSectionPos = list.adapter.getPositionForSection( mCurrentSectionPos + 1 );

    if ( firstVisibleItem != lastFirstVisibleItem ) 
     {
    
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.list.headerLayout.getLayoutParams( );
      params.topMargin = 0;
      this.list.headerLayout.setLayoutParams( params );
      // Section 0 maps to '#', section 1 to 'A', and so on along the 27-character string.
      String label = String.valueOf( "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt( mCurrentSectionPos ) );
      this.list.currentLabelView.setText( label );
     }

    // True when the first visible row is the last row of its section, so the next section's first
    // row is second on screen.
    if ( mNextSectionPos == firstVisibleItem + 1 ) 
     {

      View childView = view.getChildAt( 0 );
    
      if ( childView != null ) 
       {
        int headerTopHeight = this.list.headerLayout.getHeight( );
        int sectionTop = childView.getBottom( );
        ViewGroup.MarginLayoutParams lParams = (ViewGroup.MarginLayoutParams) this.list.headerLayout.getLayoutParams( );
        
        if ( sectionTop <= headerTopHeight ) 
         {
          
          // Example: a header 40 px tall and a first row ending at 25 px give a top margin of -15,
          // which slides the header up as the next section arrives.
          float push = sectionTop - headerTopHeight;
          lParams.topMargin = (int) push;

          this.list.headerLayout.setLayoutParams( lParams );
         }
        else
         {
          if ( lParams.topMargin != 0 )
           {
            lParams.topMargin = 0;
            this.list.headerLayout.setLayoutParams( lParams );
           }
        }

        
       }
     }

    lastFirstVisibleItem = firstVisibleItem;

  }
  
}
