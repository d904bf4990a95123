/*
 * Builds a FileList tree from a file-list XML reply. startElement opens the root list, nested
 * lists, folders, files and media attributes. parseElement writes each element's trimmed text to
 * whichever entry entryType, _folder, _file, mediaAttr and currentList point at. currentList moves
 * down when a nested fileList opens and back up when it closes, so folders and files land in the
 * list that encloses them. Callers read the result from _fileList.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FileListParser extends BaseXmlHandler
{
    private int entryType = 0; // 0 表示文件，1表示文件夹，2表示mediaAttr
    /**
     * Root of the tree, created in startDocument; count is always stored here.
     */
    public FileList _fileList = null;
    /**
     * List that newly opened folders and files are added to; it starts at the root.
     */
    public FileList currentList = null;
    private Folder _folder = null;
    private File _file = null;
    private File.MediaAttr mediaAttr = null;
    /**
     * True until the first fileList tag, which is taken as the root already made in startDocument.
     */
    private boolean isRootList = true;


    @Override
    public void startDocument() throws SAXException
    {
        super.startDocument();
        _fileList = new FileList();
        currentList = _fileList;
    }

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException
    {
        super.startElement(uri, localName, name, attributes);

        if ("fileList".equalsIgnoreCase(localName))
        {
            FileList subFileList = new FileList();

            // Only a fileList after the first is nested. It links back to its parent, becomes the
            // contents of the most recently opened folder and takes over as currentList. For the
            // first tag the new object is left unused.
            if (!isRootList)
            {
                subFileList._parentFileList = currentList;
                currentList= subFileList;
                _folder._fileList = subFileList;
            }
            isRootList = false;
        }
        else if ("folder".equalsIgnoreCase(localName))
        {
            entryType = 1;
            _folder = new Folder();
            currentList._folderList.add(_folder);
        }
        else if ("file".equalsIgnoreCase(localName))
        {
            entryType = 0;
            _file = new File();
            currentList._fileList.add(_file);
        }
        else if ("mediaAttr".equalsIgnoreCase(localName))
        {
            // entryType stays 2 until the next folder or file tag. A later name therefore goes to
            // mediaAttr, while id, rev and the other shared tags still reach _file through the
            // else branches.
            entryType = 2;
            // MediaAttr is an inner class of File, so it needs an open file; a mediaAttr tag
            // before any file throws NullPointerException.
            mediaAttr = _file.new MediaAttr();
            _file._mediaAttr.add(mediaAttr);
        }
    }

    @Override
    public void parseElement(String uri, String localName, String name)
            throws SAXException
    {
        super.parseElement(uri, localName, name);
        
        if ("lastRev".equalsIgnoreCase(localName))
        {
            // Goes to the list open at this point, so each nested list keeps its own lastRev.
            currentList._lastRev = buf.toString().trim();
        }
		else if ("id".equalsIgnoreCase(localName))
		{
			// Each field goes to the entry opened most recently. If a folder's nested list held
			// files, any folder tags after that list closes go to the last file in it, because
			// entryType is then 0.
			if(entryType == 1) //folder
			{
                _folder._id = Long.valueOf(buf.toString().trim());
			}
			else
			{
                _file._id = Long.valueOf(buf.toString().trim());
			}
		}
		else if ("name".equalsIgnoreCase(localName))
		{
			if(entryType == 1) //folder
			{
				 _folder._name = buf.toString().trim();
			}
            else if (entryType == 0)
			{
				_file._name = buf.toString().trim();
			}
            else // mediaAttr
            {
                mediaAttr.name = buf.toString().trim();
            }
		}
		else if ("starLabel".equalsIgnoreCase(localName))
		{
			if(entryType == 1) //folder
			{
                 _folder._starLabel = Integer.valueOf(buf.toString().trim());
			}
			else
			{
                 _file._starLabel = Integer.valueOf(buf.toString().trim());
			}
		}
		else if ("path".equalsIgnoreCase(localName))
		{
			if(entryType == 1) //folder
			{
                 _folder._path = buf.toString().trim();
			}
			else
			{
                _file.path = buf.toString().trim();
			}
		}
		else if ("createDate".equalsIgnoreCase(localName))
		{
			if(entryType == 1)
			{
                 _folder._createDate = buf.toString().trim();
			}
			else
			{
                 _file._createDate = buf.toString().trim();
			}
		}
		else if ("lastOpTime".equalsIgnoreCase(localName))
		{
			if(entryType == 1)
			{
				_folder._lastOpTime = buf.toString().trim();
			}
			else
			{
				_file._lastOpTime = buf.toString().trim();
			}
        } else if ("rev".equalsIgnoreCase(localName))
		{
			if(entryType == 1)
			{
				_folder._rev = buf.toString().trim();
			}
			else
			{
				_file._rev = buf.toString().trim();
			}
		}
		else if ("largeUrl".equalsIgnoreCase(localName))
		{
			if(entryType == 1)
			{
				 _folder._largeUrl = buf.toString().trim();
			}
			else
			{
				_file._largeUrl = buf.toString().trim();
			}
		}else if ("mediumUrl".equalsIgnoreCase(localName))
		{
			if(entryType == 1)
			{
				 _folder._mediumUrl = buf.toString().trim();
			}
			else
			{
				_file._mediumUrl = buf.toString().trim();
			}
		}
		else if ("smallUrl".equalsIgnoreCase(localName))
		{
			// Folders take no smallUrl or max600. With entryType 2 these values go to the file
			// that owns the mediaAttr.
			if(entryType != 1)
			{
                _file._smallUrl = buf.toString().trim();
			}
		}
		else if ("max600".equalsIgnoreCase(localName))
		{
			if(entryType != 1)
			{
				_file.sixHundredMax = buf.toString().trim();
			}
		}
		else if ("size".equalsIgnoreCase(localName))
		{
            // size, md5 and mediaType always go to _file, and groupSpaceId always goes to _folder,
            // whatever entryType is.
            _file._size = Long.valueOf(buf.toString().trim());
		}
		else if ("md5".equalsIgnoreCase(localName))
		{
            _file._md5 = buf.toString().trim();
		}
        else if ("count".equalsIgnoreCase(localName))
        {
            // Written to the root list even when it appears inside a nested fileList.
            _fileList._count = Integer.valueOf(buf.toString().trim());
        }
        else if ("fileList".equalsIgnoreCase(localName))
		{
            // The closing tag of a nested list returns to its parent. The root's closing tag sets
            // currentList to the root's own parent link.
            currentList= currentList._parentFileList;
		}
        else if ("streamKind".equalsIgnoreCase(localName))
        {
            mediaAttr.streamKind = buf.toString().trim();
        }
        else if ("value".equalsIgnoreCase(localName))
        {
            mediaAttr.value = buf.toString().trim();
        }
        else if ("mediaType".equalsIgnoreCase(localName))
        {
           _file._type = Integer.valueOf(buf.toString().trim());
        }
        else if ("groupSpaceId".equalsIgnoreCase(localName))
        {
            _folder._groupSpaceId = Long.valueOf(buf.toString().trim());
        }
	}

}
