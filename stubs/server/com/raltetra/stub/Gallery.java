// Stand-in of the device's gallery and camera, devices: under Robolectric the media provider (authority "media")
// holds one picture, a small solid-colour PNG it writes to the app's cache; it answers the query for a picked
// image (its id, path and orientation) and opens the file for the image's thumbnail. The camera hands back a
// photo of the same colour in the result's "data" extra, as a camera app does. Robolectric's ImageDecoder can't
// read the thumbnail's file descriptor on this SDK: Gallery.Decoder (listed in robolectric.properties) reads it.
package com.raltetra.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

public class Gallery extends ContentProvider
{
	public static final int COLOUR = Color.rgb( 0x2e, 0x7d, 0x32 );
	private static final long ID = 1;
	private File file;

	/** The gallery with its one picture, in place of the device's media provider. */
	public static void install()
	{
		Robolectric.setupContentProvider( Gallery.class, MediaStore.AUTHORITY );
	}

	/** What the gallery hands back when the user picks its picture (ACTION_PICK). */
	public static Intent pick()
	{
		return new Intent().setData( ContentUris.withAppendedId( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ID ) );
	}

	/** What the camera hands back when the user takes a photo (ACTION_IMAGE_CAPTURE). */
	public static Intent photo()
	{
		return new Intent().putExtra( "data", picture() );
	}

	private static Bitmap picture()
	{
		Bitmap picture = Bitmap.createBitmap( 48, 48, Bitmap.Config.ARGB_8888 );
		picture.eraseColor( COLOUR );
		return picture;
	}

	/** Robolectric's decoder, which reads no file descriptor: it reads the file's bytes. */
	@Implements( value = ImageDecoder.class, isInAndroidSdk = false )
	public static class Decoder extends ShadowImageDecoder
	{
		@Implementation
		protected static ImageDecoder nCreate( FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source ) throws IOException
		{
			byte[] image = new FileInputStream( fd ).readAllBytes();
			return nCreate( image, 0, image.length, preferAnimation, source );
		}
	}

	@Override
	public boolean onCreate()
	{
		file = new File( getContext().getCacheDir(), "gallery-" + ID + ".png" );
		try( FileOutputStream out = new FileOutputStream( file ) )
		{
			picture().compress( Bitmap.CompressFormat.PNG, 100, out );
		}
		catch( IOException e )
		{
			throw new IllegalStateException( e );
		}
		return true;
	}

	@Override
	public Cursor query( Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder )
	{
		MatrixCursor cursor = new MatrixCursor( projection );
		if( ContentUris.parseId( uri ) != ID )
			return cursor;
		Object[] row = new Object[projection.length];
		for( int i = 0; i < projection.length; i++ )
			if( MediaStore.Images.Media._ID.equals( projection[i] ) )
				row[i] = ID;
			else if( MediaStore.Images.Media.DATA.equals( projection[i] ) )
				row[i] = file.getAbsolutePath();
			else if( MediaStore.Images.Media.ORIENTATION.equals( projection[i] ) )
				row[i] = 0;
		cursor.addRow( row );
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile( Uri uri, String mode ) throws FileNotFoundException
	{
		if( ContentUris.parseId( uri ) != ID )
			throw new FileNotFoundException( uri.toString() );
		return ParcelFileDescriptor.open( file, ParcelFileDescriptor.MODE_READ_ONLY );
	}

	@Override
	public String getType( Uri uri )
	{
		return "image/png";
	}

	@Override
	public Uri insert( Uri uri, ContentValues values )
	{
		return null;
	}

	@Override
	public int update( Uri uri, ContentValues values, String selection, String[] selectionArgs )
	{
		return 0;
	}

	@Override
	public int delete( Uri uri, String selection, String[] selectionArgs )
	{
		return 0;
	}
}
